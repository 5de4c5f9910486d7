/*
 * JavaScript plugin that asks for one GPS fix and reports it by loading a javascript: call into
 * the JSWebView it was built with.
 */
package zm.mobile.framework.plugin.device;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import zm.mobile.framework.core.JSWebView;
import zm.mobile.framework.plugin.Plugin;

public class Gps extends Plugin {
	private final JSWebView webView;

	public Gps(JSWebView webView) {
		this.webView = webView;
	}

	@JavascriptInterface
	public void getLocation(final String callback) {
		if (!trusted) {
			return;
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// The main looper makes the listener run on the UI thread, where the WebView may be
		// driven; the bridge call itself comes on another thread.
		manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, new LocationListener() {
			public void onLocationChanged(Location location) {
				// callback is inserted as given: with callback cb and a fix at 1.5, -2.5, this
				// loads javascript:cb(1.5,-2.5).
				webView.loadUrl("javascript:" + callback + "(" + location.getLatitude() + "," + location.getLongitude() + ")");
			}

			// Status and provider changes are ignored; only a delivered fix calls back.
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		}, Looper.getMainLooper());
	}
}
