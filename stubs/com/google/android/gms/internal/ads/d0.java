// Stand-in for the ad SDK's interstitial loader. It serves no ads: every load is answered, on the
// main thread, as not filled, so nothing is ever loaded or shown.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.s;

public final class d0
{
	/** The SDK's error code for a request that no ad filled. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private String adUnitId;
	private AdListener listener;

	public d0(final Context context)
	{
	}

	public final Bundle a()
	{
		return new Bundle();
	}

	/** Whether an ad is loaded: never, here. */
	public final boolean b()
	{
		return false;
	}

	public final void c(final AdListener listener)
	{
		this.listener = listener;
	}

	public final void d(final s.a_2 appEventListener)
	{
	}

	public final void e(final String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public final void f(final boolean immersive)
	{
	}

	public final void g(final s.d callback)
	{
	}

	/** Shows the loaded ad: there is none. */
	public final void h()
	{
	}

	public final void i(final AdRequest request)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null)
				{
					listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public final void j(final m52 clickListener)
	{
	}

	public final void k(final boolean enabled)
	{
	}
}
