/*
 * Cuts a freehand region out of the bitmap held in ImageCanvasView.bitmap, along the outline in
 * ImageCanvasView.points, and passes the result on as PNG bytes. It all runs once in onCreate. The
 * image is sized to the screen and the outline is filled onto a blank bitmap. A Porter-Duff draw
 * then keeps only the pixels inside or outside that fill. The bytes go to CropActResult under
 * "byteresult".
 */
package com.obtenia.freehandcropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.prirolin.photos.CropActResult;
import com.prirolin.photos.R;

import java.io.ByteArrayOutputStream;

public class FreeCropAct extends Activity {

	ImageView imageView;

	/**
	 * Taken from the "crop" extra; stays false when the intent carries no extras.
	 */
	boolean cropMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main11);

		Bitmap resultBitmap;

		Bundle b = getIntent().getExtras();
		if (b != null) {
			cropMode = b.getBoolean("crop");
		}

		DisplayMetrics metrics = new DisplayMetrics();
		try {
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
		} catch (Exception ex) {
		}
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		imageView = findViewById(R.id.imageView1);

		
		// Each axis is clamped to the screen on its own, so the aspect ratio can change. For
		// example, a 2000x1000 bitmap on a 1080x1920 screen takes the width branch and becomes
		// 1080x1000.
		if (ImageCanvasView.bitmap.getWidth() > screenWidth
				&& ImageCanvasView.bitmap.getHeight() > screenHeight) {

			resultBitmap = Bitmap.createScaledBitmap(ImageCanvasView.bitmap,
					screenWidth, screenHeight, true);
		} else if (ImageCanvasView.bitmap.getHeight() > screenHeight) {
			resultBitmap = Bitmap.createScaledBitmap(ImageCanvasView.bitmap,
					ImageCanvasView.bitmap.getWidth(), screenHeight, true);

		} else if (ImageCanvasView.bitmap.getWidth() > screenWidth) {
			resultBitmap = Bitmap.createScaledBitmap(ImageCanvasView.bitmap,
					screenWidth, ImageCanvasView.bitmap.getHeight(), true);
		} else {
			resultBitmap = Bitmap.createScaledBitmap(ImageCanvasView.bitmap,
					ImageCanvasView.bitmap.getWidth(),
					ImageCanvasView.bitmap.getHeight(), true);
		}

		int w = resultBitmap.getWidth();
		int h = resultBitmap.getHeight();

		// A blank bitmap of the same size and config; the path painted into it becomes the mask
		// for the later bitmap draw.
		Bitmap maskedBitmap = Bitmap.createBitmap(w, h, resultBitmap.getConfig());

		Canvas c = new Canvas(maskedBitmap);
		Paint paint = new Paint(); // creating a new paint

		paint.setAntiAlias(true); // for smooth effects
		paint.setDither(true); // for smooth effects

		Path path = new Path(); // path for the freehand
		// The outline starts at the first touch point, not at the canvas origin.
		path.moveTo(ImageCanvasView.points.get(0).x, ImageCanvasView.points.get(0).y);
		for (int i = 0; i < ImageCanvasView.points.size(); i++) {

			path.lineTo(ImageCanvasView.points.get(i).x,
					ImageCanvasView.points.get(i).y);
		}
		// The paint's default FILL style fills the area the outline encloses, implicitly closing
		// it from the last point back to the first.
		c.drawPath(path, paint);
		

		// keep the inside of the path when cropping, the outside otherwise
		if (cropMode) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		} else {

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		}

		// Pixels of resultBitmap land only where the fill was (SRC_IN) or where it was not
		// (SRC_OUT); everything else stays transparent.
		c.drawBitmap(resultBitmap, 0, 0, paint);
		imageView.setImageBitmap(maskedBitmap);

		
		  
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG keeps the transparent area; it is lossless, so the quality argument has no effect.
		maskedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		         byte[] byteArray = stream.toByteArray();
		

		 FreeCropAct.this.finish();
		 Intent intent = new Intent(FreeCropAct.this, CropActResult.class);
	      intent.putExtra("byteresult", byteArray);
	      startActivity(intent);
		
	}
}
