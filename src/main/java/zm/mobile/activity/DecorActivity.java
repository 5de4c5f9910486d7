/*
 * Shared screen for MainActivity and External, showing a JSWebView under a title bar. Its client
 * marks the plugins trusted only while the page lies under the stored domain, and it toggles the
 * loading indicators.
 */
package zm.mobile.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import zm.mobile.framework.core.JSWebView;
import zm.mobile.new_site_95195.R;
import zm.mobile.util.SPhelper;

public class DecorActivity extends BaseTitleActivity {
	protected JSWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decor);
		this.webView = findViewById(R.id.web_view);
		this.webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				webView.pluginManager.setTrusted((url + "/").startsWith(SPhelper.getString(DecorActivity.this, "domain", "") + "/"));
				runOnUiThread(new ProgressBarShowRunnable(DecorActivity.this));
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				findViewById(R.id.progressBar1).setVisibility(View.GONE);
				findViewById(R.id.loading_point).setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onTitleLeftClick() {
		// The back button walks the page history first and closes the screen only when there is
		// none.
		if (this.webView.canGoBack()) {
			this.webView.goBack();
		}
		else {
			finish();
		}
	}

	@Override
	protected void onTitleRightClick() {
		checkVersion(false);
	}
}
