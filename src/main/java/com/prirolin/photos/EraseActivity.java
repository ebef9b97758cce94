/*
 * Shows an EraseView inside the layout's container and decodes the PNG bytes from the "image"
 * extra into the static erasedBitmap. Save puts erasedBitmap into MainActivity's static image
 * view, sets the static erased flag, finishes, and writes EraseView.result to a PNG file; cancel
 * only finishes. Both statics are read through the class, and MainActivity.onResume clears the
 * flag again.
 */
package com.prirolin.photos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class
EraseActivity extends AppCompatActivity {

    EraseView eraseView;
    LinearLayout eraseContainer;
    /**
     * Static, so it outlives this activity instance; it holds the decoded input, which is what
     * showErasedImage displays, not EraseView.result.
     */
    public static Bitmap erasedBitmap;
    /**
     * Reset to false in each onCreate and set true only by the save button.
     */
    public static boolean erased;
    ImageView saveButton,cancelButton;

    /**
     * File names have one-second resolution, so a second save within the same second replaces the
     * earlier file. A write failure is printed and told in a toast.
     */
    private void saveBitmap(Bitmap bitmap) {
        File stickerDir = new File("/sdcard/MyStickers");
        stickerDir.mkdirs();
        File file = new File(stickerDir, "Image-" + new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date()) + ".png");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fileOutputStream= new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Toast.makeText(getApplicationContext(), "Stickker is saved.Paste your photos in paste photo section", Toast.LENGTH_LONG).show();
        } catch (Exception ex) {  ex.printStackTrace();
            Toast.makeText(getApplicationContext(), "Sticker is not saved", Toast.LENGTH_LONG).show(); }
    }

    /**
     * Depends on MainActivity.onCreate having assigned the static imageView before this activity
     * opened.
     */
    public void showErasedImage()
    {
        MainActivity.imageView.setImageBitmap(erasedBitmap);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        eraseContainer = findViewById(R.id.rllay);

        Bundle extras = getIntent().getExtras();
        erased=false;

        // The caller must supply an "image" byte array; with no extras or no such key, extras or
        // byteArray is null and this line throws.
        byte[] byteArray = extras.getByteArray("image");
        erasedBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

        eraseView = new EraseView(getApplicationContext());
        eraseContainer.addView(eraseView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        saveButton = findViewById(R.id.savebterase);
        cancelButton= findViewById(R.id.cancelbterase);

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                EraseActivity.this.showErasedImage();
                EraseActivity.erased = true;
                EraseActivity.this.finish();
                // finish only schedules teardown, so the file write and its toast still run within
                // this click even though they come after it.
                EraseActivity.this.saveBitmap(EraseView.result);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EraseActivity.this.finish();
            }});
    }
}
