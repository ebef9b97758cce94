// Stand-in for the ad SDK's ad request and its builder: no ad service is reached.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest
{
	private final List<String> testDevices;

	private AdRequest(final Builder builder)
	{
		testDevices = builder.testDevices;
	}

	/** The request as the loader takes it. */
	public final AdRequest a()
	{
		return this;
	}

	public static final class Builder
	{
		private final List<String> testDevices = new ArrayList<>();

		/** Adds a test device id. */
		public final Builder addTestDevice(final String deviceId)
		{
			testDevices.add(deviceId);
			return this;
		}

		/** Builds the request. */
		public final AdRequest build()
		{
			return new AdRequest(this);
		}
	}
}
