package com.prirolin.photos;

import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithGalleryCameraAndImage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.gallery));
        assertNotNull(activity.findViewById(R.id.take_picture));
        assertNotNull((ImageView) activity.findViewById(R.id.image));
    }
}
