// Stand-in for the ad SDK's ad request and its builder: no ad service is reached.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class d
{
	private final List<String> testDevices;

	private d(final a_2 builder)
	{
		testDevices = builder.testDevices;
	}

	/** The request as the loader takes it. */
	public final d a()
	{
		return this;
	}

	public static final class a_2
	{
		private final List<String> testDevices = new ArrayList<>();

		/** Adds a test device id. */
		public final a_2 c(final String deviceId)
		{
			testDevices.add(deviceId);
			return this;
		}

		/** Builds the request. */
		public final d d()
		{
			return new d(this);
		}
	}
}
