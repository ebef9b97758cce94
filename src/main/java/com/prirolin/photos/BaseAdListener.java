package com.prirolin.photos;

import android.app.Activity;

import com.google.android.gms.ads.b_2;

/**
 * Ad listener of a screen; the screens override its callbacks and call super.
 */
public class BaseAdListener extends b_2 {
    protected final Activity activity;

    public BaseAdListener(Activity activity) {
        this.activity = activity;
    }
}
