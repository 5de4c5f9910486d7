package zm.mobile.activity;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import zm.mobile.new_site_95195.R;

/**
 * Starts the frame animation set as the background of MainActivity's loading_point image. It keeps
 * no reference to the animation.
 */
class MainLoadingPointRunnable implements Runnable {
	final MainActivity activity;
	
	MainLoadingPointRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		ImageView imageView = activity.findViewById(R.id.loading_point);
		AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
		animation.start();
	}
}
