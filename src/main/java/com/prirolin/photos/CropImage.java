/*
 * Reads the picture path, the shape flags and the aspect ratio from the intent extras. It shows
 * the picture in a CropImageView with one centred CropBox and waits for a button. Save copies the
 * box's pixels into a new bitmap, masked by the chosen shape, writes it over the source file and
 * finishes with RESULT_OK. Discard just finishes. Save reads the box's region as it stands at that
 * moment.
 */
package com.prirolin.photos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at "image-path" to a box of the aspect ratio aspectX:aspectY and, for
 * circleCrop, starCrop, loveCrop and rectcrop (a triangle), to that shape with a transparent
 * outside. Save writes the crop back to "image-path" as PNG and returns RESULT_OK with that path.
 */
public class CropImage extends AppCompatActivity {
    /**
     * Set while saving, so that the crop view takes no touches.
     */
    boolean touchLocked;
    /**
     * Whether touches pick one of several boxes. This screen puts one box, already selected.
     */
    boolean pickingBox;
    CropBox selectedBox;
    private String imagePath;
    private Bitmap picture;
    private boolean circleCrop, starCrop, loveCrop, triangleCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        Bundle extras = getIntent().getExtras();
        imagePath = extras.getString("image-path");
        circleCrop = extras.getBoolean("circleCrop");
        starCrop = extras.getBoolean("starCrop");
        loveCrop = extras.getBoolean("loveCrop");
        triangleCrop = extras.getBoolean("rectcrop");
        // Missing aspect extras default to 1, which gives a square box.
        int aspectX = extras.getInt("aspectX", 1);
        int aspectY = extras.getInt("aspectY", 1);

        picture = BitmapFactory.decodeFile(imagePath);
        CropImageView cropView = findViewById(R.id.image);
        cropView.setImageBitmap(picture);

        // The box starts centred, at 80% of the largest box of that aspect ratio on the picture.
        float width = 0.8f * Math.min(picture.getWidth(), picture.getHeight() * aspectX / (float) aspectY);
        float height = width * aspectY / aspectX;
        float left = (picture.getWidth() - width) / 2;
        float top = (picture.getHeight() - height) / 2;
        selectedBox = new CropBox(new RectF(0, 0, picture.getWidth(), picture.getHeight()),
                new RectF(left, top, left + width, top + height));
        selectedBox.fitOnLayout = true;
        selectedBox.setFocused(true);
        cropView.addCropBox(selectedBox);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void save() {
        touchLocked = true;
        Rect r = new Rect();
        // Rounding gives whole picture pixels, which set both the crop bitmap's size and the
        // source rectangle copied from the picture.
        selectedBox.region.round(r);
        // ARGB_8888 has an alpha channel, so the area outside a shape can stay transparent.
        Bitmap cropped = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path shape = shapePath(r.width(), r.height());
        if (shape != null) {
            // The shape is drawn first; SRC_IN then keeps the picture only inside it.
            canvas.drawPath(shape, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        // Without a shape the paint has no transfer mode and the box is copied as is. Either way,
        // r maps onto the crop one pixel to one pixel from 0,0.
        canvas.drawBitmap(picture, r, new Rect(0, 0, r.width(), r.height()), paint);
        try {
            // The crop overwrites the file the picture was read from.
            FileOutputStream out = new FileOutputStream(imagePath);
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            touchLocked = false;
            return;
        }
        // The caller gets back the same path it sent, which now holds the crop.
        setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
        finish();
    }

    /**
     * The outline of the asked shape in a w by h crop, or null for a rectangle.
     */
    private Path shapePath(float w, float h) {
        // When several flags are set, circle wins over star, star over heart and heart over
        // triangle. Coordinates are crop pixels with 0,0 at the top left.
        Path path = new Path();
        if (circleCrop) {
            path.addOval(new RectF(0, 0, w, h), Path.Direction.CW);
        } else if (starCrop) {
            // Five points, with the inner corners at 40% of the radius.
            for (int i = 0; i < 10; i++) {
                // Angles step 36 degrees clockwise on screen from straight up, and the star is
                // stretched to the crop's w and h. Example: i 0 gives w/2, 0, the top point, and i
                // 1 gives about 0.62w, 0.34h.
                double angle = Math.PI * (i / 5.0 - 0.5);
                float radius = i % 2 == 0 ? 0.5f : 0.2f;
                float x = w * (0.5f + radius * (float) Math.cos(angle));
                float y = h * (0.5f + radius * (float) Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
        } else if (loveCrop) {
            // Starts at the notch in the top middle and runs over the left lobe to the left edge.
            // It goes down to the point at the bottom centre, then up the right side and back over
            // the right lobe.
            path.moveTo(w * 0.5f, h * 0.3f);
            path.cubicTo(w * 0.4f, 0, 0, 0, 0, h * 0.35f);
            path.cubicTo(0, h * 0.65f, w * 0.4f, h * 0.8f, w * 0.5f, h);
            path.cubicTo(w * 0.6f, h * 0.8f, w, h * 0.65f, w, h * 0.35f);
            path.cubicTo(w, 0, w * 0.6f, 0, w * 0.5f, h * 0.3f);
        } else if (triangleCrop) {
            // Apex at the top centre, base along the bottom edge.
            path.moveTo(w * 0.5f, 0);
            path.lineTo(w, h);
            path.lineTo(0, h);
        } else {
            return null;
        }
        path.close();
        return path;
    }
}
