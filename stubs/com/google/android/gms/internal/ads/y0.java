// Stand-in for the ad SDK's video options flags.
package com.google.android.gms.internal.ads;

public final class y0
{
	public boolean b;
	public boolean c_3;
	public boolean d;
}
