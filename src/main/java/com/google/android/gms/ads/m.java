/*
 * Copies three flags once from a y0. The getter names cross the field names: a() yields flags.d,
 * b() yields flags.c_3, and c() yields flags.b.
 */
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.xf;
import com.google.android.gms.internal.ads.y0;

@xf
public final class m
{
	private final boolean c;
	private final boolean b;
	private final boolean a;

	public final boolean a()
	{
		return c;
	}

	public final boolean b()
	{
		return b;
	}

	public final boolean c()
	{
		return a;
	}

	public m(final y0 flags)
	{
		this.a = flags.b;
		this.b = flags.c_3;
		this.c = flags.d;
	}
}
