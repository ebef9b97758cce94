// Stand-in for the ad SDK's wrapper that carries video lifecycle callbacks to a controller.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.l;

public final class x0
{
	public final l.a_2 callbacks;

	public x0(final l.a_2 callbacks)
	{
		this.callbacks = callbacks;
	}
}
