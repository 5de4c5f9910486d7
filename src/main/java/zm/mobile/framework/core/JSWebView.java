/*
 * Builds a WebView with JavaScript, DOM storage, web databases, geolocation and file access turned
 * on. Both constructors run setup. setup configures the settings and appends a marker to the user
 * agent. It then creates pluginManager and exposes three plugin objects to page scripts. Each
 * plugin receives the view's context and is also registered with pluginManager.
 */
package zm.mobile.framework.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import zm.mobile.framework.plugin.PluginManager;
import zm.mobile.framework.plugin.app.Toast;
import zm.mobile.framework.plugin.app.WebKit;
import zm.mobile.framework.plugin.device.Gps;
import zm.mobile.util.Logger;

public class JSWebView extends WebView {
	private static final String TAG = "JSWebView";
	public PluginManager pluginManager;
	
    public JSWebView(Context context) {
		super(context);
		setup();
	}

	public JSWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}
	
	private void exposeJsInterface() {
		Gps gps = new Gps(this);
		gps.setContext(getContext());
		
		pluginManager.addService(gps);
		
		// Each plugin is exposed under a JavaScript name: gps, toast and context.
		addJavascriptInterface(gps, "gps");
		

		Toast toast = new Toast();
		toast.setContext(getContext());
		
		pluginManager.addService(toast);
		
		addJavascriptInterface(toast, "toast");
		

		WebKit webkit = new WebKit();
		webkit.setContext(getContext());
		
		pluginManager.addService(webkit);
		
		addJavascriptInterface(webkit, "context");
	}

	@SuppressLint({ "SetJavaScriptEnabled" })
	private void setup() {
		setInitialScale(0);
		requestFocusFromTouch();

		@SuppressWarnings("deprecation")
		WebSettings settings = getSettings();
		settings.setBlockNetworkImage(false);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setAllowFileAccess(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		settings.setDatabaseEnabled(true);

		// Web databases are stored in the app-private directory named "database".
		settings.setDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());

		settings.setDomStorageEnabled(true);

		settings.setGeolocationEnabled(true);

		String ua = settings.getUserAgentString();
		// The marker is appended to the platform default user agent rather than replacing it.
		ua += " zmobile:/zh-CN";
		settings.setUserAgentString(ua);

		Logger.d(TAG, ua);

		// Must exist before exposeJsInterface runs, because that method adds every plugin to it.
		this.pluginManager = new PluginManager();

		exposeJsInterface();
	}
}
