/*
 * Start screen that fetches the domain with a DomainFetchTask. setDomain must come before
 * onDomainInitialized, which loads that domain and runs a silent version check.
 */
package zm.mobile.activity;

import android.os.Bundle;

import zm.mobile.new_site_95195.R;

public class MainActivity extends DecorActivity {
	private String domain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.loading_point).post(new MainLoadingPointRunnable(this));
		new DomainFetchTask(this).execute(getString(R.string.domain_url));
	}

	void setDomain(String domain) {
		this.domain = domain;
	}

	void onDomainInitialized() {
		this.webView.loadUrl(this.domain);
		checkVersion(true);
	}
}
