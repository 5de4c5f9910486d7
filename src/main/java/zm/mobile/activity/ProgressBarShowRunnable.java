package zm.mobile.activity;

import android.view.View;

import zm.mobile.new_site_95195.R;

/**
 * Makes progressBar1 in the given DecorActivity visible when run, for example when posted to a
 * handler.
 */
class ProgressBarShowRunnable implements Runnable {
	final DecorActivity activity;

	ProgressBarShowRunnable(DecorActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
	}
}
