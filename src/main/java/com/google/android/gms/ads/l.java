package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.q;
import com.google.android.gms.internal.ads.uo;
import com.google.android.gms.internal.ads.x0;
import com.google.android.gms.internal.ads.xf;

import javax.annotation.concurrent.GuardedBy;

@xf
public final class l
{

	@GuardedBy("lock")
    private q b;

	@GuardedBy("lock")
    private a_2 c;


	/**
	 * Lock for b and c; every read and write of them is synchronized on it.
	 */
	private final Object a;


	/**
	 * Callbacks are kept even when no controller is set yet, and b(q) applies them once one
	 * arrives. A RemoteException is logged, not thrown.
	 */
	public final void a(final a_2 callbacks)
	{
		com.google.android.gms.common.internal.j.g(callbacks, "VideoLifecycleCallbacks may not be null.");
		synchronized (a)
		{
			this.c = callbacks;
			if (b == null) {
				return;
			}
			try
			{
				b.r6(new x0(callbacks));
			}
			catch (RemoteException ex)

			{
				uo.c("Unable to call setVideoLifecycleCallbacks on video controller.", ex);
			}
		}
	}


	public static class a_2
	{

		public void a()
		{
		}

		public void b(final boolean z)
		{
		}

		public void c()
		{
		}

		public void d()
		{
		}

		public void e()
		{
		}
	}
	public final void b(final q controller)
	{
		synchronized (a)
		{
			this.b = controller;
			if (c != null) {
				// Calling a() while holding the lock works because Java monitors are reentrant.
				this.a(c);
			}
		}
	}

	public final q c()
	{
		synchronized (a)
		{
			return b;
		}
	}

	public l()
	{
		this.a = new Object();
	}
}
