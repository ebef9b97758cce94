// Stand-in for the ad SDK's ad view manager: no ad service is reached.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoController;

public final class a0
{
	private final VideoController videoController = new VideoController();

	public final VideoController i()
	{
		return videoController;
	}
}
