/*
 * Loads the image named by the "image-path" extra, shows it in an ImageCanvasView, and can save
 * PNG bytes that come back from a result as a file. loadBitmap reads the file twice through the
 * ContentResolver: first for its size, then to decode it downsampled. onResume shows a new canvas
 * view over sourceBitmap each time, or closes the activity when loading failed. A result for
 * request code 11 carries bytes under "result", and showSaveDialog offers to write them.
 */
package com.obtenia.freehandcropimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Main extends Activity {
    /**
     * Static reference to the instance most recently created, set in onCreate.
     */
    public static Activity mainActivity;
    private ContentResolver contentResolver;

    private String imagePath;
    Bitmap sourceBitmap;

    private Bitmap loadBitmap(String filePath) {
        Uri uri = toUri(filePath);
        try {
            InputStream inputStream;
            Bitmap bitmap;
            BitmapFactory.Options options;

            inputStream = contentResolver.openInputStream(uri);
            options = new BitmapFactory.Options();
            int inSampleSize = 1;
            // This pass only fills outWidth and outHeight, without allocating pixels. It consumes
            // the stream, so the stream is reopened for the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            // downsample images larger than 1024 px by a power of two
            if (options.outHeight > 1024 || options.outWidth > 1024) {
                int maxSize = Math.max(options.outHeight, options.outWidth);
                double ratio = 1024.0 / maxSize;
                // The sample size is 2 raised to the rounded log2(maxSize/1024). A 4000 px side
                // gives exponent 1.97, rounded to 2, so the size is 4 and the result is 1000 px. A
                // 1500 px side gives exponent 0.55, so the size is 2 and the result is 750 px.
                inSampleSize = (int) Math.pow(2, Math.round(Math.log(ratio) / Math.log(0.5)));
            }

            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            inputStream = contentResolver.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            return bitmap;
        } catch (IOException e) {
            // A null result, from here or from a failed decode, makes onResume show a toast and
            // finish.
            return null;
        }
    }


    private Uri toUri(String filePath) {
        File file = new File(filePath);
        return Uri.fromFile(file);

    }

    private void showSaveDialog(final byte[] byteArray) {
        DialogInterface.OnClickListener answerReceiver = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons share this listener; only Yes writes a file, No just closes the
                // dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    File mediaStorageDir = new File("/sdcard/MyStickers");

                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }

                    SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHHmmss");
                    Date date = new Date();
                    // The name carries the time to the second, so two saves within the same second
                    // delete and replace the first file.
                    String date_path = format.format(date);
                    String fileName = "Image-" + date_path + ".png";
                    File stickerFile = new File(mediaStorageDir, fileName);
                    if (stickerFile.exists()) {
                        stickerFile.delete();
                    }


                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(stickerFile);
                        // The bytes are decoded back to a Bitmap and encoded again as PNG.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        Toast.makeText(getApplicationContext(), "Stickker is saved.Paste your photos in paste photo section", Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Sticker is not saved", Toast.LENGTH_LONG).show();
                    }
                }

            }
        };

        AlertDialog.Builder adb = new AlertDialog.Builder(Main.this);
        adb.setMessage("Do you Want to save image?")
                .setPositiveButton("Yes", answerReceiver)
                .setNegativeButton("No", answerReceiver)
                .show().setCancelable(false);
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);
        switch (requestCode) {
            case 11:
                // Only request code 11 is acted on; the cropped image arrives as PNG bytes in the
                // "result" extra.
                byte[] byteArray = intentData.getByteArrayExtra("result");
                showSaveDialog(byteArray);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        contentResolver = getContentResolver();
        mainActivity = this;
        // A plain file path; toUri turns it into a file Uri for the ContentResolver.
        imagePath = b.getString("image-path");
        sourceBitmap = loadBitmap(imagePath);
    }

    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the foreground, each time replacing the
        // content view with a new canvas view over the same bitmap.
        if (sourceBitmap != null)
            setContentView(new ImageCanvasView(this, sourceBitmap));
        else {
            Toast.makeText(getApplicationContext(), "Please select again", Toast.LENGTH_LONG).show();
            finish();
        }

    }
}
