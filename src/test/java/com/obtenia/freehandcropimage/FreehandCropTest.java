/*
 * Drives the freehand crop flow under Robolectric, from Main through the outline dialog to
 * FreeCropAct and CropActResult, and checks the stickers these screens save. Pictures come from
 * EraseActivityTest.solidPng and touches from its touch helper. The Stickers helper reports what
 * each test added. Each test builds its own screens, so the tests share only the sticker folder.
 */
package com.obtenia.freehandcropimage;

import static com.prirolin.photos.EraseActivityTest.solidPng;
import static com.prirolin.photos.EraseActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prirolin.photos.CropActResult;
import com.prirolin.photos.MainActivity;
import com.prirolin.photos.R;
import com.prirolin.photos.Stickers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FreehandCropTest {
    private final Stickers stickers = new Stickers();

    @After
    public void deleteNewStickers() {
        // Runs after each test, whether it passed or failed.
        stickers.deleteAdded();
    }

    /**
     * Clicks a dialog button and runs the click, which the dialog posts to the main looper.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Main startMain() throws Exception {
        // Each call writes a fresh temp file with solidPng's bytes and hands its path to Main as
        // image-path.
        File picture = File.createTempFile("picture", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(solidPng(Color.GREEN));
        out.close();
        return Robolectric.buildActivity(Main.class, new Intent().putExtra("image-path", picture.getPath())).setup().get();
    }

    /**
     * Draws the square 20..80 on Main's view, answers the dialog and returns the bytes that reach
     * CropActResult.
     */
    private static Bitmap outlineAndChoose(int answer) throws Exception {
        Main main = startMain();
        // The content view's first child is the drawing view Main set up.
        View canvas = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Four events give four points, a square from 20,20 to 80,80 whose left side is never
        // drawn as a line. The test still expects the enclosed square to count as inside.
        touch(canvas, MotionEvent.ACTION_DOWN, 20, 20);
        touch(canvas, MotionEvent.ACTION_MOVE, 80, 20);
        touch(canvas, MotionEvent.ACTION_MOVE, 80, 80);
        touch(canvas, MotionEvent.ACTION_UP, 20, 80);
        click(ShadowAlertDialog.getLatestAlertDialog(), answer);

        // Main's next started activity carries the crop choice. Building FreeCropAct from it
        // should at once start CropActResult with the result bytes under byteresult.
        Intent freeCrop = shadowOf(main).getNextStartedActivity();
        FreeCropAct act = Robolectric.buildActivity(FreeCropAct.class, freeCrop).setup().get();
        Intent result = shadowOf(act).getNextStartedActivity();
        assertEquals(CropActResult.class.getName(), result.getComponent().getClassName());
        byte[] bytes = result.getByteArrayExtra("byteresult");
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void keptOutlineIsOpaqueInsideAndCutOutlineTheReverse() throws Exception {
        Bitmap kept = outlineAndChoose(DialogInterface.BUTTON_POSITIVE);
        // 50,50 lies inside the square, 10,30 is to its left and 90,90 is beyond its bottom right
        // corner.
        assertEquals(Color.GREEN, kept.getPixel(50, 50));
        assertEquals(0, Color.alpha(kept.getPixel(10, 30)));
        assertEquals(0, Color.alpha(kept.getPixel(90, 90)));

        Bitmap cut = outlineAndChoose(DialogInterface.BUTTON_NEGATIVE);
        // The same three points, with opaque and transparent swapped.
        assertEquals(0, Color.alpha(cut.getPixel(50, 50)));
        assertEquals(Color.GREEN, cut.getPixel(10, 30));
        assertEquals(Color.GREEN, cut.getPixel(90, 90));
    }

    @Test
    public void resultNoSavesStickerAndFinishesTheScreens() throws Exception {
        // Built first so the test can check that finishing reaches back to the entry screen.
        MainActivity entry = Robolectric.buildActivity(MainActivity.class).setup().get();
        Main main = startMain();
        CropActResult result = Robolectric.buildActivity(CropActResult.class,
                new Intent().putExtra("byteresult", solidPng(Color.GREEN))).setup().get();
        result.findViewById(R.id.savebtcrop).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // This dialog is checked by its title; the request code 11 dialog below is checked by its
        // message.
        assertEquals("Do You Want to Erase..?", shadowOf(ask).getTitle());
        click(ask, DialogInterface.BUTTON_NEGATIVE);

        // No saves exactly one sticker under a numbered .jpg name, then finishes all three
        // screens.
        assertEquals(1, stickers.added().size());
        assertTrue(stickers.added().get(0).getName().matches("Image-\\d+\\.jpg"));
        assertTrue(result.isFinishing());
        assertTrue(main.isFinishing());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void resultNoKeepsEveryEarlierSticker() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        startMain();
        Stickers.DIR.mkdirs();
        // Fills every name from Image-1 to Image-9999 with empty files, leaving Image-0 as the one
        // free name in that range. The new sticker is expected there, and not empty.
        for (int n = 1; n < 10000; n++) {
            new File(Stickers.DIR, "Image-" + n + ".jpg").createNewFile();
        }
        CropActResult result = Robolectric.buildActivity(CropActResult.class,
                new Intent().putExtra("byteresult", solidPng(Color.GREEN))).setup().get();
        result.findViewById(R.id.savebtcrop).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(Stickers.DIR, "Image-0.jpg").length() > 0);
    }

    @Test
    public void resultUnderRequestCode11IsSavedOnYes() throws Exception {
        Main main = startMain();
        // Calls onActivityResult directly, as if a screen started under request code 11 had
        // returned a transparent PNG under result.
        main.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("result", solidPng(Color.TRANSPARENT)));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you Want to save image?", shadowOf(ask).getMessage());
        click(ask, DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, stickers.added().size());
        assertTrue(stickers.added().get(0).getName().endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(stickers.added().get(0).getPath());
        // Width and transparency are checked after reading the file back, so the alpha channel
        // must survive the save.
        assertEquals(100, saved.getWidth());
        assertEquals(0, Color.alpha(saved.getPixel(50, 50)));
    }
}
