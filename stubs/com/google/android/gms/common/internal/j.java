// Stand-in for the SDK's precondition helper.
package com.google.android.gms.common.internal;

public final class j
{
	/** Returns the reference, or throws a NullPointerException with the message when it is null. */
	public static <T> T g(final T reference, final Object message)
	{
		if (reference == null)
		{
			throw new NullPointerException(String.valueOf(message));
		}
		return reference;
	}
}
