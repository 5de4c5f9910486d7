package zm.mobile.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import zm.mobile.new_site_95195.R;

/**
 * Starts the frame animation on the loading_point view of External. It also stores the animation
 * in external.loadingAnimation. The view's background must be an AnimationDrawable or the cast
 * throws.
 */
class LoadingPointStartRunnable implements Runnable {
	final External external;
	
	LoadingPointStartRunnable(External external) {
		this.external = external;
	}
	public void run() {
		View loadingPoint = external.findViewById(R.id.loading_point);
		this.external.loadingAnimation = (AnimationDrawable)loadingPoint.getBackground();
		this.external.loadingAnimation.start();
	}
}
