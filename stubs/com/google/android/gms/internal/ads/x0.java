// Stand-in for the ad SDK's wrapper that carries video lifecycle callbacks to a controller.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoController;

public final class x0
{
	public final VideoController.VideoLifecycleCallbacks callbacks;

	public x0(final VideoController.VideoLifecycleCallbacks callbacks)
	{
		this.callbacks = callbacks;
	}
}
