// Stand-in for the ad SDK's ad view manager: no ad service is reached.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.l;

public final class a0
{
	private final l videoController = new l();

	public final l i()
	{
		return videoController;
	}
}
