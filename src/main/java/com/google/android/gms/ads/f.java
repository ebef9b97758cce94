/*
 * Calls g's constructor with the context and 0, then passes the context and a message to j.g. It
 * returns field b's i() result as the video controller, or null while b is unset.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.a0;

public final class f extends g
{
	public f(final Context context)
	{
		super(context, 0);
		com.google.android.gms.common.internal.j.g(context, "Context cannot be null");
	}

	public final VideoController getVideoController()
	{
		a0 adView = this.b;
		if (adView != null)
		{
			return adView.i();
		}
		return null;
	}
}
