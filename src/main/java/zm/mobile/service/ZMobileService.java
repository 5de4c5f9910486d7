/*
 * Background job that runs only when started with the domain_init extra set. It posts to the
 * stored domain's /messages path and parses the answer as a JSON array. Each object in the array
 * is inserted as one row through the message content URI.
 */
package zm.mobile.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import zm.mobile.provider.DataProvider;
import zm.mobile.util.Logger;
import zm.mobile.util.NetUtil;
import zm.mobile.util.SPhelper;

public class ZMobileService extends IntentService {
	public ZMobileService() {
		super("ZMobileService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (!intent.getBooleanExtra("domain_init", false)) {
			return;
		}
		String result = NetUtil.post(null, SPhelper.getString(this, "domain", "") + "/messages");
		// post returns null on any failure or non-200 answer, so nothing is stored then.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONArray messages = new JSONArray(result);
				for (int i = 0; i < messages.length(); i++) {
					JSONObject message = messages.getJSONObject(i);
					ContentValues values = new ContentValues();
					Iterator<String> keys = message.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						// Each field is copied as a string under its JSON key, so keys must be
						// message columns: {"_id":1,"title":"a"} becomes _id "1", title "a".
						values.put(key, message.getString(key));
					}
					getContentResolver().insert(DataProvider.URI_MESSAGE, values);
				}
			}
			catch (JSONException e) {
				// A malformed entry stops the loop, but rows inserted before it stay.
				Logger.e("ZMobileService", e);
			}
		}
	}
}
