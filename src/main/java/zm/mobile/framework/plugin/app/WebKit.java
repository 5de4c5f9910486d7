/*
 * JavaScript plugin that, when trusted, opens the given URL in a new External screen under the
 * "url" extra that External reads.
 */
package zm.mobile.framework.plugin.app;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import zm.mobile.activity.External;
import zm.mobile.framework.plugin.Plugin;

public class WebKit extends Plugin {
	@JavascriptInterface
	public void open(String url) {
		if (!trusted) {
			return;
		}
		Intent intent = new Intent(context, External.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
