package com.ralvodor.gofitness.advanced_class;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that runs onSingleClick once for a burst of clicks: a click within a second of
 * the last one that ran is ignored.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
	private static final long MIN_INTERVAL = 1000;
	private long lastClick = -MIN_INTERVAL;

	public abstract void onSingleClick(View v);

	@Override
	public final void onClick(View v) {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClick < MIN_INTERVAL)
			return;
		lastClick = now;
		onSingleClick(v);
	}
}
