/*
 * Runs the grid and viewer screens under Robolectric against mounted fake external storage holding
 * two 10 by 10 PNGs in CutPaste. It checks that the grid lists both files and opens ViewImage at
 * the clicked position. Back must finish the grid without starting another screen, and unmounted
 * storage must show an error toast and an empty grid. Horizontal flings must step through the
 * files and stop at either end. Sharing must send the file as a content URI inside a chooser.
 */
package com.fenbetec.sdimagetutorial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.prirolin.photos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GridViewerTest {
    private String[] paths;
    private String[] names;

    @Before
    public void twoPicturesInCutPaste() throws Exception {
        // The storage must count as mounted for the files to be written and listed; the third test
        // switches it to removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "CutPaste");
        dir.mkdirs();
        for (String name : new String[]{"a.png", "b.png"}) {
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        // The expected arrays follow listFiles order, not the a, b order written above, and the
        // screens are compared against that order.
        File[] files = dir.listFiles();
        paths = new String[]{files[0].getAbsolutePath(), files[1].getAbsolutePath()};
        names = new String[]{files[0].getName(), files[1].getName()};
    }

    @Test
    public void gridListsCutPasteAndClickOpensViewImage() {
        MainActivity grid = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView gridView = grid.findViewById(R.id.gridview);
        assertEquals(2, gridView.getAdapter().getCount());
        // Builds cell 1 straight from the adapter; its label should be the file name.
        View cell = gridView.getAdapter().getView(1, null, gridView);
        assertEquals(names[1], ((TextView) cell.findViewById(R.id.text)).getText().toString());

        // Clicking position 1 should start ViewImage with both full arrays and the index, so the
        // viewer can step to the other file.
        gridView.performItemClick(cell, 1, 1);
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(ViewImage.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(paths, started.getStringArrayExtra("filepath"));
        assertArrayEquals(names, started.getStringArrayExtra("filename"));
        assertEquals(1, started.getIntExtra("position", -1));
    }

    @Test
    public void backPressFinishesTheGridWithNoAd() {
        MainActivity grid = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the queued main-thread work first lets anything posted during setup finish
        // before back is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        grid.onBackPressed();
        assertTrue(grid.isFinishing());
        // Null means no other screen, such as an ad, was started on the way out.
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void unmountedStorageShowsTheErrorAndAnEmptyGrid() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainActivity grid = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) grid.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    private ViewImage viewAt(int position) {
        // Gives the viewer the same extras the grid sends, opened at the given position.
        Intent intent = new Intent().putExtra("filepath", paths).putExtra("filename", names).putExtra("position", position);
        return Robolectric.buildActivity(ViewImage.class, intent).setup().get();
    }

    /**
     * A quick horizontal swipe of 150 px on the picture, from fromX.
     */
    private static void fling(ViewImage viewer, float fromX, float toX) {
        View image = viewer.findViewById(R.id.full_image_view);
        // All events share down time t and are 10 ms apart, so 150 pixels are covered in 30 ms,
        // about 5000 pixels per second. Example: fling(viewer, 250, 100) moves through 200 and 150
        // and lifts at 100, all at y 100.
        long t = 1000;
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (2 * fromX + toX) / 3, 100, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + 2 * toX) / 3, 100, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void flingStepsThroughTheFilesAndStopsAtTheEnds() {
        ViewImage viewer = viewAt(0);
        TextView name = viewer.findViewById(R.id.imagetext);
        assertEquals(names[0], name.getText().toString());
        // A leftward fling goes to the next file, and a second one at the last file leaves the
        // name unchanged. Rightward flings go back the same way and stop at the first file.
        fling(viewer, 250, 100);
        assertEquals(names[1], name.getText().toString());
        fling(viewer, 250, 100);
        assertEquals(names[1], name.getText().toString());
        fling(viewer, 100, 250);
        assertEquals(names[0], name.getText().toString());
        fling(viewer, 100, 250);
        assertEquals(names[0], name.getText().toString());
    }

    @Test
    public void shareSendsTheFileThroughTheProvider() {
        ViewImage viewer = viewAt(1);
        viewer.findViewById(R.id.sharemyimg).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The stream goes through the app's provider authority rather than a file URI, yet its
        // path still ends in the shared file's folder and name.
        assertEquals("com.prirolin.photos.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("CutPaste/" + names[1]));
    }
}
