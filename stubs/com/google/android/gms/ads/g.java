// Stand-in for the ad SDK's base ad view: no ad service is reached, so it holds no ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.a0;

public class g
{
	protected a0 b;

	public g(final Context context, final int type)
	{
	}
}
