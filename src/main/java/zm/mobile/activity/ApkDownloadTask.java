/*
 * Downloads a file from a URL while a progress dialog shows, then offers it to the system package
 * installer. onPreExecute shows a horizontal dialog that the user cannot cancel. doInBackground
 * passes the first parameter, the URL, to downloadApk. That method writes the response body into
 * the app cache directory and advances the dialog by each chunk read. It returns the file, or null
 * on failure, and dismisses the dialog either way. onPostExecute passes the result to installApk.
 * installApk starts an install view for a file and shows an error toast for null.
 */
package zm.mobile.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import zm.mobile.base.AndroidApplication;
import zm.mobile.new_site_95195.R;
import zm.mobile.util.Logger;
import zm.mobile.util.StreamUtil;
import zm.mobile.util.Utils;

public class ApkDownloadTask extends AsyncTask<String, Integer, File> {
	final BaseActivity activity;
	/**
	 * Created in onPreExecute on the UI thread before doInBackground runs. downloadApk later sets
	 * its maximum, increments it and dismisses it.
	 */
	private ProgressDialog progressDialog;
	
	public ApkDownloadTask(BaseActivity activity) {
		this.activity = activity;
	}

	protected File downloadApk(String... params) {
		OutputStream output = null;
		InputStream input = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(params[0]);
			conn = (HttpURLConnection)url.openConnection();
			// Connect and read each time out after 8 seconds. A timeout lands in the catch block,
			// so the method returns null.
			conn.setConnectTimeout(8000);
			conn.setReadTimeout(8000);
			String cacheDir = AndroidApplication.getCacheDirPath();
			
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				// The file sits in the app cache directory and is named by Utils.md5 of the URL.
				File file = new File(cacheDir, Utils.md5(params[0]));
				output = new BufferedOutputStream(new FileOutputStream(file), 8192);
				InputStream is = conn.getInputStream();
				// The dialog maximum is the reported content length. The byte counts added in the
				// loop below fill the bar against that length.
				progressDialog.setMax(conn.getContentLength());
				input = new BufferedInputStream(is, 8192);
				// Reads at most 81,920 bytes (8192 × 10) per call. Each read's actual length is
				// written out and added to the progress.
				byte[] data = new byte[8192 * 10];
				int len = -1;
				while ((len = input.read(data)) != -1) {
					output.write(data, 0, len);
					progressDialog.incrementProgressBy(len);
				}
				output.flush();
				return file;
			}
		} catch (Exception e) {
			Logger.e("BaseActivity", e);
		} finally {
			StreamUtil.release(input, output);
			if (conn != null) {
				conn.disconnect();
			}
			// Runs on success, on a non-200 status and on an exception alike, so the dialog never
			// stays open.
			progressDialog.dismiss();
		}
		// Reached on a non-200 status or after a caught exception. installApk turns this null into
		// the down_error toast.
		return null;
	}
	
	protected void installApk(File apkFile) {
		if (apkFile != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String url = "file://" + apkFile.getAbsolutePath();
			intent.setDataAndType(Uri.parse(url), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
		else {
			Toast.makeText(activity.getApplicationContext(), R.string.down_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected File doInBackground(String... params) {
		return downloadApk(params);
	}

	@Override
	protected void onPostExecute(File result) {
		installApk(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setTitle(R.string.prompt);
		progressDialog.setMessage(activity.getString(R.string.download_in));
		progressDialog.setMax(0);
		progressDialog.show();
	}
}
