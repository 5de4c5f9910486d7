/*
 * Fetches the latest version string from a server and compares it with the installed app's
 * version. Unless silent, onPreExecute shows a non-cancelable "checking" dialog. doInBackground
 * posts to the URL in the first parameter. handleVersionResult then dismisses the dialog. A
 * differing version opens the update dialog. A matching one shows a latest-version notice, but
 * only when not silent.
 */
package zm.mobile.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import zm.mobile.new_site_95195.R;
import zm.mobile.util.Logger;
import zm.mobile.util.NetUtil;

public class VersionCheckTask extends AsyncTask<String, Void, String> {
	/**
	 * Must be set with setSilent before execute, because onPreExecute reads it. When true, no
	 * dialog is created, so progressDialog stays null.
	 */
	private boolean silent;
	final BaseActivity activity;
	private ProgressDialog progressDialog;
	
	public VersionCheckTask(BaseActivity activity) {
		this.activity = activity;
	}
	
	protected String fetchRemoteVersion(String... params) {
		return NetUtil.post(null, params[0]);
	}
	
	protected void handleVersionResult(String result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (!isCancelled() && !TextUtils.isEmpty(result)) {
			try {
				PackageManager pm = activity.getPackageManager();
				PackageInfo packinfo = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
				// The reply must equal "V" plus versionName exactly. For example, versionName 1.2
				// gives V1.2. A reply of V1.3, or any other differing text, opens the update
				// dialog.
				String localversion = "V" + packinfo.versionName;
				if (!localversion.equals(result)) {
					activity.showUpdateDialog(result);
				}
				else if (!this.silent) {
					activity.showLatestVersionNotice();
				}
			} catch (Exception e) {
				Logger.e("BaseActivity", e);
			}
		}
		else if (result == null && !silent) {
			Toast.makeText(activity, R.string.failure_detection_version, Toast.LENGTH_SHORT).show();
		}
	}
	
	public void setSilent(boolean value) {
		this.silent = value;
	}
	
	@Override
	protected String doInBackground(String... params) {
		return fetchRemoteVersion(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleVersionResult(result);
	}

	@Override
	protected void onPreExecute() {
		if (!this.silent) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setCancelable(false);
			progressDialog.setTitle(R.string.prompt);
			progressDialog.setMessage(activity.getString(R.string.test_version));
			progressDialog.show();
		}
	}
}
