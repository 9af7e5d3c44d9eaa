package cn.jiguang.a;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.ab.d;

/**
 * b chooses which of two calls runs, and each call runs only if its own a_2 check on the context
 * passes.
 */
final class c_2 implements Runnable {
	Bundle d_3;
	Context a;
	boolean b;
	String c;

	c_2(Context context, boolean report, String action, Bundle extras) {
		this.a = context;
		this.b = report;
		this.c = action;
		this.d_3 = extras;
	}

	@Override
	public final void run() {
		// Any Throwable is swallowed, so this runnable never throws on the thread that runs it.
		try {
			if (this.b) {
				if (a_2.c(this.a)) {
					d.a().b(this.a, this.c, this.d_3);
				}
			} else if (a_2.b(this.a)) {
				d.a();
				d.a(this.a, this.c, this.d_3);
			}
		} catch (Throwable th) {
			// failures are ignored
		}
	}
}
