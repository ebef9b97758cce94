/*
 * Checks EraseActivity's stroke-and-save and cancel paths under Robolectric. startErase opens it
 * on the PNG bytes of a blue 100x100 picture; a stroke is sent as raw touch events to the erase
 * view, and Save is expected to write exactly one new file into the sticker folder. The Stickers
 * field notes the folder's contents when each test instance is made, and the @After step deletes
 * what was added, so one test's sticker never shows up in another.
 */
package com.prirolin.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EraseActivityTest {
    /**
     * JUnit makes a new instance for every test method, so this snapshot is taken afresh before
     * each test.
     */
    private final Stickers stickers = new Stickers();

    @After
    public void deleteNewStickers() {
        stickers.deleteAdded();
    }

    /**
     * PNG bytes of a 100x100 picture in one colour.
     */
    public static byte[] solidPng(int color) {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    private EraseActivity startErase() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent().putExtra("image", solidPng(Color.BLUE));
        return Robolectric.buildActivity(EraseActivity.class, intent).setup().get();
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment, the coordinates are relative to the view,
        // and meta state 0 means no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void strokeThenSaveWritesStickerTransparentAlongTheStroke() {
        EraseActivity activity = startErase();
        View eraseView = ((ViewGroup) activity.findViewById(R.id.rllay)).getChildAt(0);
        touch(eraseView, MotionEvent.ACTION_DOWN, 10, 50);
        touch(eraseView, MotionEvent.ACTION_MOVE, 90, 50);
        touch(eraseView, MotionEvent.ACTION_UP, 90, 50);
        activity.findViewById(R.id.savebterase).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(EraseActivity.erased);
        List<File> saved = stickers.added();
        assertEquals(1, saved.size());
        Bitmap sticker = BitmapFactory.decodeFile(saved.get(0).getPath());
        // The middle of the stroke at (50,50) must be cleared, while the points 45 above and below
        // it, at y=5 and y=95, stay blue.
        assertEquals(0, Color.alpha(sticker.getPixel(50, 50)));
        assertEquals(Color.BLUE, sticker.getPixel(50, 5));
        assertEquals(Color.BLUE, sticker.getPixel(50, 95));
    }

    @Test
    public void cancelSavesNothing() {
        EraseActivity activity = startErase();
        activity.findViewById(R.id.cancelbterase).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, stickers.added().size());
    }
}
