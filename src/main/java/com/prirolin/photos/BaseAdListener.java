/*
 * Keeps the screen it was made for, so subclasses can reach that activity from their overridden
 * callbacks.
 */
package com.prirolin.photos;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener of a screen; the screens override its callbacks and call super.
 */
public class BaseAdListener extends AdListener {
    protected final Activity activity;

    public BaseAdListener(Activity activity) {
        this.activity = activity;
    }
}
