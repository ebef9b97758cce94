/*
 * Wraps one d0, built from the given context, and forwards every public call to it: loading,
 * showing, the ad unit id, the listeners and two boolean switches each map to one d0 method. Apart
 * from that one reference the class keeps no state, so each method returns whatever its d0
 * counterpart returns.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.d0;
import com.google.android.gms.internal.ads.m52;

public final class InterstitialAd
{
	private final d0 a;

	public InterstitialAd(final Context context)
	{
		a = new d0(context);
		// The d0 has already been built from the context when this j.g call runs.
		com.google.android.gms.common.internal.j.g(context, "Context cannot be null");
	}

	public final Bundle a()
	{
		return a.a();
	}

	public final boolean isLoaded()
	{
		return a.b();
	}

	public final void loadAd(final AdRequest adRequest)
	{
		// Only the value that adRequest.a() returns reaches d0, not the AdRequest itself.
		a.i(adRequest.a());
	}

	/**
	 * Always passes the listener to c(). It also goes to j() when it is an m52, and null clears
	 * both. Any other listener type leaves j's earlier value in place.
	 */
	public final void setAdListener(final AdListener listener)
	{
		a.c(listener);
		if (listener != null && listener instanceof m52)
		{
			a.j((m52)listener);
		}
		else if (listener == null)
		{
			a.j(null);
		}
	}

	public final void setAdUnitId(final String adUnitId)
	{
		a.e(adUnitId);
	}

	public final void g(final boolean enabled)
	{
		a.f(enabled);
	}

	public final void e(final com.google.android.gms.ads.s.a_2 appEventListener)
	{
		a.d(appEventListener);
	}

	public final void show()
	{
		a.h();
	}

	public final void j(final boolean enabled)
	{
		a.k(enabled);
	}

	public final void h(final com.google.android.gms.ads.s.d callback)
	{
		a.g(callback);
	}
}
