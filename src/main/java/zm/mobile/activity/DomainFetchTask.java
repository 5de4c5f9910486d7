/*
 * Resolves the site domain in the background and hands it to MainActivity. fetchDomain posts to
 * the URL in the first parameter and reads domainName from the JSON reply. It returns null on an
 * empty reply or a parse error. applyDomain skips everything if the task was cancelled. Otherwise
 * it prefers the fetched value and falls back to the one saved in SPhelper. With a domain it sets
 * it on the activity, starts ZMobileService and calls onDomainInitialized. With no domain it shows
 * a toast.
 */
package zm.mobile.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import zm.mobile.new_site_95195.R;
import zm.mobile.service.ZMobileService;
import zm.mobile.util.Logger;
import zm.mobile.util.NetUtil;
import zm.mobile.util.SPhelper;

class DomainFetchTask extends AsyncTask<Object, Void, String> {
	final MainActivity activity;

	DomainFetchTask(MainActivity activity) {
		this.activity = activity;
	}

	protected String fetchDomain(Object... params) {
		String result = NetUtil.post(null, (String)params[0]);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				// A reply without domainName throws JSONException. That is logged and yields null,
				// just like an empty reply.
				return json.getString("domainName");
			}
			catch(JSONException e) {
				Logger.e("MainActivity", e);
			}
		}
		return null;
	}
	
	protected void applyDomain(String result) {
		if (!isCancelled()) {
			String domain;
			if (TextUtils.isEmpty(result)) {
				domain = SPhelper.getString(activity.getApplicationContext(), "domain", "");
			}
			else {
				domain = "http://" + result;
				SPhelper.putString(activity.getApplicationContext(), "domain", domain);
			}
			if (TextUtils.isEmpty(domain)) {
				Toast.makeText(activity.getApplicationContext(), R.string.unable_to_get_the_domain, Toast.LENGTH_SHORT).show();
			}
			else {
				activity.setDomain(domain);
				
				// The service is started with domain_init set to true before the activity is told
				// the domain is ready.
				Intent service = new Intent(activity, ZMobileService.class);
				service.putExtra("domain_init", true);
				activity.startService(service);
					
				activity.onDomainInitialized();
			}
		}
	}

	@Override
	protected String doInBackground(Object... params) {
		return fetchDomain(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		applyDomain(result);
	}
}
