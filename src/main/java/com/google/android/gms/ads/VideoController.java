/*
 * Holds a q and a VideoLifecycleCallbacks under one lock and joins them in whichever order they
 * arrive. Callbacks set before any q are stored, and b(q) applies them when the q arrives. When a
 * q is already present, the callbacks are wrapped in an x0 and passed to it through r6.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.q;
import com.google.android.gms.internal.ads.uo;
import com.google.android.gms.internal.ads.x0;
import com.google.android.gms.internal.ads.xf;

import javax.annotation.concurrent.GuardedBy;

@xf
public final class VideoController
{

	@GuardedBy("lock")
    private q controller;

	@GuardedBy("lock")
    private VideoLifecycleCallbacks callbacks;


	/**
	 * Lock for controller and callbacks; every read and write of them is synchronized on it.
	 */
	private final Object lock;


	/**
	 * Callbacks are kept even when no controller is set yet, and b(q) applies them once one
	 * arrives. A RemoteException is logged, not thrown.
	 */
	public final void setVideoLifecycleCallbacks(final VideoLifecycleCallbacks callbacks)
	{
		com.google.android.gms.common.internal.j.g(callbacks, "VideoLifecycleCallbacks may not be null.");
		synchronized (lock)
		{
			this.callbacks = callbacks;
			if (controller == null) {
				return;
			}
			try
			{
				controller.r6(new x0(callbacks));
			}
			catch (RemoteException ex)

			{
				uo.c("Unable to call setVideoLifecycleCallbacks on video controller.", ex);
			}
		}
	}


	/**
	 * Every method has an empty body, so a subclass overrides only the ones it needs and the rest
	 * do nothing.
	 */
	public static class VideoLifecycleCallbacks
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
		synchronized (lock)
		{
			// A null q is accepted; it only stops later callbacks from being passed on until
			// another q is set.
			this.controller = controller;
			if (callbacks != null) {
				// Calling setVideoLifecycleCallbacks while holding the lock works because Java
				// monitors are reentrant.
				this.setVideoLifecycleCallbacks(callbacks);
			}
		}
	}

	public final q c()
	{
		synchronized (lock)
		{
			return controller;
		}
	}

	public VideoController()
	{
		this.lock = new Object();
	}
}
