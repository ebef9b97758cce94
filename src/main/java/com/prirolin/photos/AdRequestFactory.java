package com.prirolin.photos;

import com.google.android.gms.ads.d;

/**
 * Builds the ad requests that the screens load.
 */
public class AdRequestFactory {
    public static d newRequest() {
        return new d.a_2().d();
    }
}
