/*
 * Screen opened by the WebKit plugin: it starts the loading animation once the view is laid out,
 * then loads the intent's "url" extra.
 */
package zm.mobile.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;

import zm.mobile.new_site_95195.R;

public class External extends DecorActivity {
	AnimationDrawable loadingAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.loading_point).post(new LoadingPointStartRunnable(this));
		this.webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
