// Stand-in for the ad SDK's logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class uo
{
	public static void c(final String message, final Throwable t)
	{
		Log.e("Ads", message, t);
	}
}
