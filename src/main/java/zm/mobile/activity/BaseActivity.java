/*
 * Base activity for version checking and the update prompt. checkVersion starts a VersionCheckTask
 * on the version URL. The dialog and toast methods give the two results a check can show, and
 * accepting the dialog starts an ApkDownloadTask on the APK URL.
 */
package zm.mobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import zm.mobile.new_site_95195.R;

public class BaseActivity extends Activity {
	/**
	 * silent is handed to the task unchanged: MainActivity passes true at start-up, and the right
	 * title button passes false.
	 */
	public void checkVersion(boolean silent) {
		VersionCheckTask task = new VersionCheckTask(this);
		task.setSilent(silent);
		task.execute(getString(R.string.version_url));
	}

	public void showUpdateDialog(String version) {
		new AlertDialog.Builder(this)
			.setTitle(R.string.prompt)
			.setMessage(getString(R.string.new_version, version))
			.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					new ApkDownloadTask(BaseActivity.this).execute(getString(R.string.apk_url));
				}
			})
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}

	public void showLatestVersionNotice() {
		Toast.makeText(this, R.string.latest_version, Toast.LENGTH_SHORT).show();
	}
}
