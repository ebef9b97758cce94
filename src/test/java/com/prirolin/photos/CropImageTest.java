/*
 * Drives the crop flow end to end under Robolectric and also tests CropBox on its own. chooseShape
 * writes a red 200x100 picture to temp_photo.jpg, reports request 2 to MainActivity, taps a shape
 * in the dialog that follows and returns the crop start MainActivity queues. The flow tests build
 * CropImage from that intent, so storage must be mounted before chooseShape runs.
 */
package com.prirolin.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropImageTest {
    /**
     * Opens the shape dialog on a 200x100 red picture in the temp photo file, taps a shape and
     * returns what MainActivity starts.
     */
    static IntentForResult chooseShape(MainActivity main, int shapeButton) throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // The bytes are PNG although the name ends in .jpg; BitmapFactory recognises the format
        // from the content, not the name.
        FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg"));
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Request 2 comes with no data intent, so the picture can only come from the temp file
        // written above.
        main.onActivityResult(2, Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(shapeButton).performClick();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void circleCropIsSavedTransparentOutsideAndOffersErase() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IntentForResult started = chooseShape(main, R.id.circle);
        assertEquals(3, started.requestCode);

        CropImage crop = Robolectric.buildActivity(CropImage.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        String path = result.getStringExtra("image-path");
        assertEquals(started.intent.getStringExtra("image-path"), path);

        Bitmap saved = BitmapFactory.decodeFile(path);
        // 80x80 matches the region the CropBox tests below start from on the same 200x100 picture.
        assertEquals(80, saved.getWidth());
        assertEquals(80, saved.getHeight());
        // With a circle of radius 40 centred at (40,40), (2,2) lies about 53.7 from the centre and
        // (77,77) about 52.3, both outside, so both must be fully transparent while the centre
        // stays opaque red.
        assertEquals(0, Color.alpha(saved.getPixel(2, 2)));
        assertEquals(0, Color.alpha(saved.getPixel(77, 77)));
        assertEquals(Color.RED, saved.getPixel(40, 40));

        // Handing the crop result back to MainActivity is expected to open the erase question.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("Do You Want to Erase..?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void discardReturnsNoResult() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CropImage crop = Robolectric.buildActivity(CropImage.class, chooseShape(main, R.id.box).intent).setup().get();
        crop.findViewById(R.id.discard).performClick();
        assertTrue(crop.isFinishing());
        // RESULT_CANCELED is also what an activity reports when setResult is never called; the
        // null intent rules out any extras.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertNull(shadowOf(crop).getResultIntent());
    }

    @Test
    public void hitTestTellsOutsideEdgesCornersAndInside() {
        CropBox box = new CropBox(new RectF(0, 0, 200, 100), new RectF(60, 10, 140, 90));
        box.refresh();
        assertEquals(CropBox.GROW_NONE, box.hitTest(5, 50));
        assertEquals(CropBox.MOVE, box.hitTest(100, 50));
        // A point 2 inside an edge, here x=62 against the left edge at 60, reports that edge ORed
        // with GROW_NONE; the corner (60,10) below gets both edge flags.
        assertEquals(CropBox.GROW_NONE | CropBox.GROW_LEFT_EDGE, box.hitTest(62, 50));
        assertEquals(CropBox.GROW_NONE | CropBox.GROW_RIGHT_EDGE, box.hitTest(138, 50));
        assertEquals(CropBox.GROW_NONE | CropBox.GROW_BOTTOM_EDGE, box.hitTest(100, 88));
        assertEquals(CropBox.GROW_NONE | CropBox.GROW_LEFT_EDGE | CropBox.GROW_TOP_EDGE, box.hitTest(60, 10));
    }

    @Test
    public void moveEdgeKeepsAspectRatioAndStaysOnThePicture() {
        CropBox box = new CropBox(new RectF(0, 0, 200, 100), new RectF(60, 10, 140, 90));
        box.matrix.setScale(2, 2);
        // Dragging the right edge widens the square from 80 to 90 around the same centre (100,50),
        // and the height follows, giving (55,5,145,95).
        box.moveEdge(CropBox.GROW_NONE | CropBox.GROW_RIGHT_EDGE, 10, 0);
        assertEquals(new RectF(55, 5, 145, 95), box.region);
        // A drag of 100 down would make the square taller than the 100-high picture, so it stops
        // at 100x100, still centred on x=100.
        box.moveEdge(CropBox.GROW_NONE | CropBox.GROW_BOTTOM_EDGE, 0, 100);
        assertEquals(new RectF(50, 0, 150, 100), box.region);
        // A move of (400,-40) would carry the square past the right and top sides; it is held at
        // right 200 and top 0 at its 100x100 size, and rect is that region scaled by 2.
        box.moveEdge(CropBox.MOVE, 400, -40);
        assertEquals(new RectF(100, 0, 200, 100), box.region);
        assertEquals(new android.graphics.Rect(200, 0, 400, 200), box.rect);
    }
}
