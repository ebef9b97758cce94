// Stand-in for the ad SDK's remote video controller.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface q
{
	void r6(x0 callbacks) throws RemoteException;
}
