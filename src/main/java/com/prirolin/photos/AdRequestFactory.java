/*
 * Each call returns a new request built with nothing set on the builder.
 */
package com.prirolin.photos;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad requests that the screens load.
 */
public class AdRequestFactory {
    public static AdRequest newRequest() {
        return new AdRequest.Builder().build();
    }
}
