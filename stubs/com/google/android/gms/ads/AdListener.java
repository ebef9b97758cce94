// Stand-in for the ad SDK's ad listener: no ad service is reached.
package com.google.android.gms.ads;

public abstract class AdListener
{
	/** An ad was closed. */
	public void onAdClosed()
	{
	}

	/** An ad failed to load, with the SDK's error code. */
	public void onAdFailedToLoad(final int errorCode)
	{
	}

	/** An ad was loaded. */
	public void onAdLoaded()
	{
	}
}
