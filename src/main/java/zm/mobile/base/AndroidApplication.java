/*
 * Keeps the running Application in a static so code without a Context can reach its external cache
 * path.
 */
package zm.mobile.base;

import android.app.Application;

public class AndroidApplication extends Application {
	private static AndroidApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Only valid after onCreate; before that, instance is null and this throws.
	 */
	public static String getCacheDirPath() {
		return instance.getExternalCacheDir().getPath();
	}
}
