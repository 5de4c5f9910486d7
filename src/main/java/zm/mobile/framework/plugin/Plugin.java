/*
 * Base for JavaScript plugins; trusted is volatile so a write on the UI thread is seen by calls on
 * WebView's bridge thread.
 */
package zm.mobile.framework.plugin;

import android.content.Context;

public abstract class Plugin {
	protected Context context;
	protected volatile boolean trusted;

	public void setContext(Context context) {
		this.context = context;
	}
}
