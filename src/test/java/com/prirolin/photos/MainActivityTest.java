/*
 * Tests MainActivity's start screen and the two ways it gets a picture: from the gallery and from
 * the camera. Storage is mounted before each test, and startMain grants the three permissions to
 * the application before the activity is built when asked, otherwise leaving them ungranted so the
 * consent path runs. Both routes are expected to end with the picture in temp_photo.jpg and the
 * shape dialog open. The camera test unmounts storage to check that the capture output goes
 * through InternalStorageContentProvider into the app's files folder.
 */
package com.prirolin.photos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Same order as the three results passed to onRequestPermissionsResult in the refusal test.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    static MainActivity startMain(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void assertShapeDialogShown() {
        // The circle button is what marks the latest dialog as the shape dialog.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.circle));
    }

    @Test
    public void startsWithGalleryCameraAndImage() {
        MainActivity activity = startMain(false);
        assertNotNull(activity.findViewById(R.id.gallery));
        assertNotNull(activity.findViewById(R.id.take_picture));
        assertNotNull((ImageView) activity.findViewById(R.id.image));
    }

    @Test
    public void galleryPickCopiesIntoTempPhotoAndOpensShapeDialog() throws Exception {
        MainActivity activity = startMain(true);
        activity.findViewById(R.id.gallery).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Five arbitrary bytes, not an image: they are expected to be copied byte for byte, so the
        // copy must not decode or re-encode them.
        byte[] picked = {1, 2, 3, 4, 5};
        File source = new File(activity.getCacheDir(), "picked.jpg");
        Files.write(source.toPath(), picked);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));

        assertArrayEquals(picked, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg").toPath()));
        assertShapeDialogShown();
    }

    @Test
    public void withoutPermissionsConsentAsksAndRefusalPointsToSettings() {
        MainActivity activity = startMain(false);
        activity.findViewById(R.id.gallery).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.accessBtn).performClick();
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Each -1 is PackageManager.PERMISSION_DENIED, so all three are refused.
        activity.onRequestPermissionsResult(123, PERMISSIONS, new int[]{-1, -1, -1});
        assertEquals("Permissions Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void cameraWithoutMountedStorageWritesThroughInternalProvider() throws Exception {
        // Overrides the mounted state set by @Before, which has already run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MainActivity activity = startMain(true);
        activity.findViewById(R.id.take_picture).performClick();
        IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // "output" is the key MediaStore.EXTRA_OUTPUT names, telling the camera where to write.
        Uri output = capture.intent.getParcelableExtra("output");
        assertEquals(InternalStorageContentProvider.CONTENT_URI, output);

        byte[] photo = {9, 8, 7};
        // Writing through the resolver to the provider's URI must land in temp_photo.jpg under
        // getFilesDir.
        OutputStream out = activity.getContentResolver().openOutputStream(output);
        out.write(photo);
        out.close();
        assertArrayEquals(photo, Files.readAllBytes(new File(activity.getFilesDir(), "temp_photo.jpg").toPath()));

        // With no data intent, the picture has to be taken from the file written above.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertShapeDialogShown();
    }
}
