// Stand-in for the ad SDK's ad listener: no ad service is reached.
package com.google.android.gms.ads;

public abstract class b_2
{
	/** An ad was closed. */
	public void f()
	{
	}

	/** An ad failed to load, with the SDK's error code. */
	public void g(final int errorCode)
	{
	}

	/** An ad was loaded. */
	public void j()
	{
	}
}
