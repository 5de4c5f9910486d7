/*
 * Reads and writes strings in the private "zmobile" preferences file, such as the stored domain.
 */
package zm.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPhelper {
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("zmobile", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String def) {
		return preferences(context).getString(key, def);
	}

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously, so the value is saved when this returns.
		preferences(context).edit().putString(key, value).commit();
	}
}
