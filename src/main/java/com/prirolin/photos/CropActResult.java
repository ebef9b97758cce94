/*
 * Shows a cropped image that arrives as a byte array in the launching intent, and lets the user
 * send it on to an erasing screen or save it as a sticker file. onCreate decodes the bytes into
 * one bitmap, displays it and wires the two buttons. Yes forwards the bytes to EraseActivity, and
 * No writes the bitmap to a folder on external storage. Both then put the bitmap into
 * MainActivity's static image view and finish this screen, Main.mainActivity and
 * MainActivity.instance, so those static references must be set before this screen is reached.
 * Cancel closes the same three screens without saving.
 */
package com.prirolin.photos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obtenia.freehandcropimage.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

public class CropActResult extends Activity {
	ImageView saveButton;
	ImageView cancelButton;
	Bitmap croppedBitmap;
	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	byte[] resultBytes;
	ImageView cropResultImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_act_result);

		Bundle extras = getIntent().getExtras();

		saveButton = findViewById(R.id.savebtcrop);
		cancelButton = findViewById(R.id.cancelbtcrop);
		
		
		
		// The intent must carry extras with a "byteresult" byte array, because both getExtras()
		// returning null and a missing array make these calls throw.
		resultBytes = extras.getByteArray("byteresult");
		cropResultImage = findViewById(R.id.cropresultimg);
		// Decoding the whole array from offset 0 gives the single bitmap that is shown here, saved
		// by No and handed to MainActivity by either dialog choice.
		croppedBitmap = BitmapFactory.decodeByteArray(resultBytes, 0, resultBytes.length);
		cropResultImage.setImageBitmap(croppedBitmap);
		
		
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// setCancelable(false) means back or an outside tap cannot dismiss the dialog, so
				// one of the two buttons must be chosen.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						CropActResult.this);

				// set title
				alertDialogBuilder.setTitle("Do You Want to Erase..?");
				// set dialog message
				alertDialogBuilder
						.setMessage("Click yes to Erase!")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										// The raw bytes, not the decoded bitmap, go to
										// EraseActivity under the "image" key.
										Intent intent = new Intent(CropActResult.this, EraseActivity.class);
										intent.putExtra("image", resultBytes);
										startActivity(intent);
										// The static view must be updated before
										// MainActivity.instance is finished below.
										MainActivity.imageView.setImageBitmap(croppedBitmap);
										CropActResult.this.finish();
										Main.mainActivity.finish();
										MainActivity.instance.finish();
										dialog.cancel();
									}
								})
						.setNegativeButton(
								"No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										// Save the cropped image as a sticker under a random file name
										String dir = "/sdcard/MyStickers";
										File fileDir = new File(dir);
										fileDir.mkdirs();
										Random rand = new Random();
										// nextInt(10000) yields 0 to 9999, so names run from
										// Image-0.jpg to Image-9999.jpg. A repeat of an existing
										// number draws again.
										int n = rand.nextInt(10000);
										String fileName = "Image-" + n + ".jpg";
										File file = new File(fileDir, fileName);
										while (file.exists()) {
											file = new File(fileDir, "Image-" + rand.nextInt(10000) + ".jpg");
										}
										OutputStream fOut = null;
										try {
											fOut = new FileOutputStream(file);

											// PNG is a lossless format, so Bitmap.compress ignores
											// the quality value of 90.
											croppedBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
											fOut.flush();
											fOut.close();			
											Toast.makeText(getApplicationContext(), "Stickker is saved.Paste your photos in paste photo section", Toast.LENGTH_LONG).show();
											 
										} catch (Exception e) {
											// On any exception the early return skips the
											// finishing steps below, so this screen stays open
											// after the failure toast.
											e.printStackTrace();
											Toast.makeText(getApplicationContext(), "Sticker is not saved", Toast.LENGTH_LONG).show();
											return;
										}
										// This runs only when the save succeeded. The cropped
										// bitmap goes to MainActivity's static view before this
										// screen, the Main crop screen and MainActivity are all
										// finished.
										MainActivity.imageView.setImageBitmap(croppedBitmap);
										CropActResult.this.finish();
										Main.mainActivity.finish();
										MainActivity.instance.finish();
										dialog.cancel();
									}
								});
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();

			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				interstitialAd = null;
				// Cancel closes this screen and both earlier screens without saving and without
				// touching MainActivity's image view.
				CropActResult.this.finish();
				Main.mainActivity.finish();
				MainActivity.instance.finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
