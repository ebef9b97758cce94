// Stand-in for the ad SDK's app event and callback types: no ad service is reached.
package com.google.android.gms.ads;

public final class s
{
	/** Listener for app events sent by an ad. */
	public interface a_2
	{
	}

	/** Callback of an ad. */
	public interface d
	{
	}
}
