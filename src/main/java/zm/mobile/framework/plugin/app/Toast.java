/*
 * JavaScript toast plugin: when trusted, it posts the toast to the main looper, because bridge
 * calls arrive on a WebView background thread, not the UI thread.
 */
package zm.mobile.framework.plugin.app;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import zm.mobile.framework.plugin.Plugin;

public class Toast extends Plugin {
	@JavascriptInterface
	public void show(final String message) {
		if (!trusted) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
			}
		});
	}
}
