/*
 * Shows one image full screen, taken from the path array, name array and start position passed in
 * the intent, and lets the user step through the images with horizontal flings or share the
 * current file. currentPosition is the shared state: onCreate sets it from the extras,
 * SwipeListener moves it within bounds, and the share click reads it to find the file. Caption,
 * bitmap and shared file all use the same index into both arrays, so the arrays must be parallel
 * and of equal length.
 */
package com.fenbetec.sdimagetutorial;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.prirolin.photos.R;

import java.io.File;

public class ViewImage extends AppCompatActivity{
    //Variables
    int currentPosition;
    String[] filePaths;
    String[] fileNames;
    ImageView fullImageView,shareImageView;
    TextView imageText;


    private InterstitialAd interstitialAd;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_image);
        // Created as a final local so the anonymous touch listener below can capture it. Touch
        // events reach it only through that listener.
        final GestureDetector gestureDetector = new GestureDetector(new SwipeListener());
        Intent intent = getIntent();
        // getExtras() is expected to be non-null, and a missing "position" reads as 0. The index
        // must be valid for both arrays, or the lookups below throw.
        currentPosition = intent.getExtras().getInt("position");
        // These keys match the ones MainActivity puts: "filepath" holds full paths and "filename"
        // holds display names.
        filePaths = intent.getStringArrayExtra("filepath");
        // Retrieve all file names
        fileNames = intent.getStringArrayExtra("filename");


        imageText = findViewById(R.id.imagetext);
        imageText.setText(fileNames[currentPosition]);
        // Locate the ImageViews in view_image.xml
        fullImageView = findViewById(R.id.full_image_view);
        shareImageView = findViewById(R.id.sharemyimg);
        // Decode the filepath with BitmapFactory followed by the position
        Bitmap bitmap = BitmapFactory.decodeFile(filePaths[currentPosition]);


        // Builds an ad request with test devices; the result is not used
        com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID_1");
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID_2");
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID_3");
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID_4");
        adRequestBuilder.build();


        new CountDownTimer( 3000,50) {
            @Override
            public void onTick(long milli_second) {

            }

            @Override
            public void onFinish() {

            }
        }.start();

        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialAd = null;

                Intent intent2 = new Intent(android.content.Intent.ACTION_SEND);
                intent2.setType("image/*");


                // currentPosition is read when the click happens, so after swipes the shared file
                // is the one on screen. The authority must match a FileProvider declared for the
                // app that covers this file's location, or getUriForFile throws
                // IllegalArgumentException.
                intent2.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ViewImage.this, "com.prirolin.photos.provider", new File(filePaths[currentPosition])));

                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // createChooser shows a picker titled "Share Image" each time rather than using a
                // remembered default app.
                startActivity(Intent.createChooser(intent2, "Share Image"));

            }
        });
        // Set the decoded bitmap into ImageView
        fullImageView.setImageBitmap(bitmap);
        fullImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event is forwarded to the detector and the method returns true to consume
                // it. GestureDetector reports a fling only after seeing the ACTION_DOWN that began
                // it.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }
    private class SwipeListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Distances are raw pixels and velocities are pixels per second. A fling counts when it
         * travels more than 120 px on an axis and moves faster than 200 px/s on that axis.
         */
        private static final int SWIPE_MIN_DISTANCE = 120;
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;

        @Override
        public boolean onFling(MotionEvent e1,MotionEvent e2, float velocityX, float velocityY) {
            // A leftward fling advances. For example, starting at x 500 and ending at x 300 gives
            // 200 > 120, so with velocityX -800 the next image is shown.
            if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                // The bound uses fileNames.length. At the last index the fling does nothing, so
                // there is no wraparound.
                if(currentPosition<fileNames.length-1){

                    currentPosition++;
                    imageText.setText(fileNames[currentPosition]);
                    Bitmap bitmap = BitmapFactory.decodeFile(filePaths[currentPosition]);
                    fullImageView.setImageBitmap(bitmap);
                }
            } else  if(e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                // At index 0 a rightward fling is ignored.
                if(currentPosition>0){

                    currentPosition--;
                    imageText.setText(fileNames[currentPosition]);
                    Bitmap bitmap = BitmapFactory.decodeFile(filePaths[currentPosition]);
                    fullImageView.setImageBitmap(bitmap);
                }
            }
            else  if(e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {

            }else if(e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {


            }
            // Returns false even when a fling was handled. The touch listener ignores this result.
            return false;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
