/*
 * Gets a photo into one shared temp file, from the gallery or the camera, after checking storage
 * and camera permissions, then lets the user pick a crop shape and passes the file path to a
 * cropping activity. Control runs from a button click through hasPermissions to either the consent
 * dialog and a permission request or to pickImage or capturePhoto, then onActivityResult with code
 * 1 or 2, showShapeDialog, and openCropper. CropImage returns with code 3, after which the image
 * is shown and the user either opens EraseActivity with the image bytes or saves it directly as a
 * PNG sticker. tempPhotoFile is the state every step reads or writes.
 */
package com.prirolin.photos;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.obtenia.freehandcropimage.Main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    /**
     * Chosen once in onCreate; the gallery copy, the camera output, both croppers and the code-3
     * decode all use this same path.
     */
    private File tempPhotoFile;
    public static Activity instance;
    /**
     * Static so EraseActivity can set the erased bitmap on it directly.
     */
    public static ImageView imageView;
    Dialog consentDialog;


    /**
     * The same three permissions gate both the gallery and the camera buttons; all must be granted
     * for either to proceed.
     */
    String[] permissions= new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Each button dismisses the dialog and passes a fixed shape code to openCropper: rectangle 0,
     * circle 1, star 2, love 2 becomes 3, freehand 4, triangle 5, square 6, tall rectangle 7.
     */
    private void showShapeDialog()
    {
        final Dialog shapedialog=new Dialog(MainActivity.this);
        shapedialog.setContentView(R.layout.customdialog);
        shapedialog.setTitle("Select Shape..");

        ImageView rectbt=shapedialog.findViewById(R.id.box);
        ImageView starbt=shapedialog.findViewById(R.id.starbt);
        ImageView lovebt=shapedialog.findViewById(R.id.lovebt);
        ImageView circlebt=shapedialog.findViewById(R.id.circle);
        ImageView freehandbt=shapedialog.findViewById(R.id.freehandbt);
        ImageView trianglebt=shapedialog.findViewById(R.id.triangle);
        ImageView squarebt=shapedialog.findViewById(R.id.square);
        ImageView tallrectbt=shapedialog.findViewById(R.id.rectannnnnnnnnnnnn);

        rectbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shapedialog.dismiss();
                openCropper(0);
            }
        });

        starbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shapedialog.dismiss();
                openCropper(2);

            }
        });
        lovebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shapedialog.dismiss();
                openCropper(3);

            }
        });
        circlebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shapedialog.dismiss();
                openCropper(1);
            }
        });

        freehandbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shapedialog.dismiss();
                openCropper(4);
            }
        });
        trianglebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shapedialog.dismiss();
                openCropper(5);
            }
        });
        squarebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shapedialog.dismiss();
                openCropper(6);
            }
        });
        tallrectbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shapedialog.dismiss();
                openCropper(7);
            }
        });

        shapedialog.show();
    }
    /**
     * Copies in 1024-byte chunks until read returns -1; an empty input writes nothing. Neither
     * stream is closed here, so the caller must close both.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Returns true below Android M, or when context or the array is null, and false at the first
     * permission not granted; an empty list also gives true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null || permissions == null) {
            return true;
        }
        for (String str : permissions) {
            if (ContextCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * Request code 1 is handled in onActivityResult by copying the picked content into
     * tempPhotoFile.
     */
    private void pickImage() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Uses the same timestamped file naming and toasts as EraseActivity.saveBitmap; the pattern
     * formats day, month, year, hour, minute and second.
     */
    private void saveSticker(Bitmap bitmap) {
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
     * Codes 0 to 3 and 5 to 7 open CropImage for a result with request code 3; code 4 opens the
     * freehand Main without a result, so no erase prompt follows it. Any other code does nothing.
     */
    private void openCropper(int n)
    {
        if (n == 0 || n == 1 || n == 2 || n == 3||n==5||n==6||n==7)
        {
            Intent intent = new Intent(MainActivity.this, CropImage.class);
            intent.putExtra("image-path", tempPhotoFile.getPath());
            intent.putExtra("scale", true);
            // Each shape block sets every flag explicitly. Examples: 0 gives aspect 2 by 1, 7
            // gives 1 by 2, 5 is the only one with rectcrop true, and 1, 2, 3 turn on the circle,
            // star and love flags respectively.
            if(n==0)
            {
                intent.putExtra("circleCrop", false);
                intent.putExtra("starCrop", false);
                intent.putExtra("loveCrop", false);
                intent.putExtra("rectcrop",false);
                intent.putExtra("aspectX", 2);
                intent.putExtra("aspectY", 1);
            }
            if(n==5)
            {
                intent.putExtra("circleCrop", false);
                intent.putExtra("starCrop", false);
                intent.putExtra("loveCrop", false);
                intent.putExtra("rectcrop",true);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            if(n==6)
            {
                intent.putExtra("circleCrop", false);
                intent.putExtra("starCrop", false);
                intent.putExtra("loveCrop", false);
                intent.putExtra("rectcrop",false);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            if(n==7)
            {
                intent.putExtra("circleCrop", false);
                intent.putExtra("starCrop", false);
                intent.putExtra("loveCrop", false);
                intent.putExtra("rectcrop",false);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 2);
            }
            if(n==1)
            {
                intent.putExtra("circleCrop", true);
                intent.putExtra("starCrop", false);
                intent.putExtra("loveCrop", false);
                intent.putExtra("rectcrop",false);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            if(n==2)
            {
                intent.putExtra("circleCrop", false);
                intent.putExtra("starCrop", true);
                intent.putExtra("loveCrop", false);
                intent.putExtra("rectcrop",false);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            if(n==3)
            {
                intent.putExtra("circleCrop", false);
                intent.putExtra("starCrop", false);
                intent.putExtra("loveCrop", true);
                intent.putExtra("rectcrop",false);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            startActivityForResult(intent, 3);
        }

        // Started with startActivity, so onActivityResult is never called for this path.
        if(n==4)
        {
            Intent intent=new Intent(MainActivity.this,Main.class);
            intent.putExtra("image-path", tempPhotoFile.getPath());
            startActivity(intent);
        }

    }

    /**
     * Request code 2; if no camera app can take the intent, the exception is swallowed and nothing
     * visible happens.
     */
    private void capturePhoto() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            // With mounted external storage the output is a FileProvider URI for tempPhotoFile,
            // whose authority string must match the provider the app declares; otherwise it is
            // InternalStorageContentProvider.CONTENT_URI.
            intent.putExtra("output", "mounted".equals(Environment.getExternalStorageState()) ? FileProvider.getUriForFile(MainActivity.this, "com.prirolin.photos.provider", tempPhotoFile) : InternalStorageContentProvider.CONTENT_URI);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException ex) { }
    }

    /**
     * The requestCode is passed through to requestPermissions so onRequestPermissionsResult can
     * resume the action that was blocked: 123 for the gallery, 456 for the camera.
     */
    public void showConsentDialog(final int requestCode)
    {
        consentDialog = new Dialog(this, R.style.AppTheme_NoActionBar);
        consentDialog.setContentView(R.layout.dialog_consent);
        consentDialog.findViewById(R.id.accessBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                consentDialog.dismiss();
                android.support.v4.app.ActivityCompat.requestPermissions(MainActivity.this, permissions, requestCode);
            }
        });
        consentDialog.show();
    }


    /**
     * Not cancelable, so the user must pick either settings or cancel to close it.
     */
    public void showPermissionDenied() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permissions Required");
        builder.setCancelable(false);
        builder.setMessage("Please grant required permissions in Application Settings under Permissions");
        builder.setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MainActivity.this.openAppSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Only RESULT_OK results are handled; any other result code skips every case and the super
     * call.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode)
            {

                case 1:
                    try {
                        // The picked content URI is copied into tempPhotoFile so the later steps
                        // can work from a plain file path.
                        InputStream inputStream = getContentResolver().openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile);
                        copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        // Any exception while copying breaks out of the switch without showing the
                        // shape dialog.
                        showShapeDialog();
                        break;
                    } catch (Exception e) { break; }

                // The camera already wrote to the URI given as output in capturePhoto, so nothing
                // needs copying.
                case 2:
                    showShapeDialog();
                    break;

                case 3:

                    // The returned path only serves as a presence check; the bitmap itself is
                    // always decoded from tempPhotoFile.
                    if (data.getStringExtra("image-path") == null) {
                        return;
                    }
                    final Bitmap bitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
                    imageView.setImageBitmap(bitmap);

                    // The bitmap is re-encoded as PNG into a byte array so it can travel as the
                    // "image" extra that EraseActivity decodes.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    final byte[] imageBytes = stream.toByteArray();


                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    builder.setTitle("Do You Want to Erase..?");
                    builder.setMessage("Click yes to Erase!")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(MainActivity.this, EraseActivity.class);
                                    intent.putExtra("image", imageBytes);
                                    startActivity(intent);
                                    // This activity finishes as EraseActivity starts, yet
                                    // EraseActivity still writes into the static imageView.
                                    finish();
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Saving happens before finish, and the toast uses the
                                    // application context, so it stays visible after this activity
                                    // is gone.
                                    saveSticker(bitmap);
                                    dialog.cancel();
                                    finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                    break;
            }
            // Reached for codes 1, 2 and 3, but the early return on a missing image-path skips it.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The no-title window feature is requested before any content view is set, which the
        // platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        super.onCreate(savedInstanceState);
        instance = this;
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!MainActivity.hasPermissions(MainActivity.this,permissions)) { showConsentDialog(123); }
                else { MainActivity.this.pickImage(); }
            }
        });
        findViewById(R.id.take_picture).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!MainActivity.hasPermissions(MainActivity.this,permissions)) { MainActivity.this.showConsentDialog(456); }
                else { MainActivity.this.capturePhoto(); }
            }
        });


        imageView = findViewById(R.id.image);
        // Uses the external storage root when it is mounted, otherwise the app's private files
        // directory; the same condition picks the capture URI in capturePhoto.
        this.tempPhotoFile = "mounted".equals(Environment.getExternalStorageState()) ? new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg") : new File(getFilesDir(), "temp_photo.jpg");

    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * 123 resumes pickImage and 456 resumes capturePhoto, but only if every permission is now
     * granted; otherwise the denial dialog appears. Other request codes are ignored. The check
     * uses the field array, not the parameter.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 123) {
            if (requestCode != 456) { return; }
            if (MainActivity.hasPermissions(MainActivity.this, MainActivity.this.permissions)) { MainActivity.this.capturePhoto(); return; }
        } else if (MainActivity.hasPermissions(MainActivity.this, MainActivity.this.permissions)) { MainActivity.this.pickImage(); return; }
        MainActivity.this.showPermissionDenied();
    }

    protected void onResume() {
        super.onResume();

        // The flag set by EraseActivity's save is only cleared here; nothing else is done with it.
        if (EraseActivity.erased) {
            EraseActivity.erased = false;

        }

    }


}
