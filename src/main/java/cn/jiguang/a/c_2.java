package cn.jiguang.a;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.ab.d;

/**
 * report chooses which of two calls runs, and each call runs only if its own a_2 check on the
 * context passes.
 */
final class c_2 implements Runnable {
	Bundle extras;
	Context context;
	boolean report;
	String action;

	c_2(Context context, boolean report, String action, Bundle extras) {
		this.context = context;
		this.report = report;
		this.action = action;
		this.extras = extras;
	}

	@Override
	public final void run() {
		// Any Throwable is swallowed, so this runnable never throws on the thread that runs it.
		try {
			if (this.report) {
				if (a_2.c(this.context)) {
					d.a().b(this.context, this.action, this.extras);
				}
			} else if (a_2.b(this.context)) {
				d.a();
				d.a(this.context, this.action, this.extras);
			}
		} catch (Throwable th) {
			// failures are ignored
		}
	}
}
