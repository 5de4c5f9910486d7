/*
 * Robolectric tests that drive the app against a local HTTP server, whose files each test writes
 * into a temporary folder. They cover start-up domain loading and message storage, and the
 * fallback to a stored domain. They also test the page-load and title-bar chrome, version checks,
 * the APK update and the plugins' trust check.
 */
package zm.mobile.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.location.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.webkit.*;

import java.io.*;
import java.nio.file.*;

import org.junit.*;
import org.junit.rules.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import backend.*;
import zm.mobile.base.*;
import zm.mobile.framework.plugin.app.*;
import zm.mobile.framework.plugin.device.*;
import zm.mobile.new_site_95195.*;
import zm.mobile.provider.*;
import zm.mobile.util.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@Rule
	public TemporaryFolder www = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The site address is the domain address with the word "domain" swapped for "site"; the server
	 * listens on its port.
	 */
	private final String site = app.getString(R.string.domain_url).replace("domain", "site");

	@Before
	public void serve() throws Exception {
		Backend.serve(www.getRoot(), Uri.parse(site).getPort());
		// Background work of each AsyncTask runs inline on the calling thread, but results posted
		// to the main looper still need idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Writes body at the given path under the served folder, creating parent folders, so the next
	 * request for that path gets it.
	 */
	private void serve(String path, String body) throws Exception {
		File file = new File(www.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes("UTF-8"));
	}

	private MainActivity start() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String loaded(DecorActivity activity) {
		return shadowOf(activity.webView).getLastLoadedUrl();
	}

	private void assertToast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startLoadsTheSiteAndStoresItsMessages() throws Exception {
		serve("domain", "{\"domainName\":\"" + site.substring(7) + "\"}");
		serve("site/messages", "[{\"_id\":1,\"title\":\"a\"},{\"_id\":2,\"title\":\"b\"}]");
		assertEquals(site, loaded(start()));
		// Runs the service start left pending by the app and waits for it to stop itself.
		Launch.runStartedService(app);
		// Rows print as _id,title,content,read: content was never sent, so it is null, and read
		// keeps its default 0.
		assertEquals("1,a,null,0\n2,b,null,0\n", Launch.messages(app));
		ContentResolver resolver = app.getContentResolver();
		// A query for one message id is expected to mark that row read, as the 1 in the next check
		// shows.
		resolver.query(ContentUris.withAppendedId(DataProvider.URI_MESSAGE, 1), null, null, null, null).close();
		ContentValues values = new ContentValues();
		values.put("_id", 2);
		values.put("title", "c");
		// Inserting an existing _id is expected to replace its title while read stays 0.
		resolver.insert(DataProvider.URI_MESSAGE, values);
		assertEquals("1,a,null,1\n2,c,null,0\n", Launch.messages(app));
		// A delete whose single argument lists "1,2" is expected to remove both rows.
		resolver.delete(DataProvider.URI_MESSAGE, null, new String[] {"1,2"});
		assertEquals("", Launch.messages(app));
	}

	@Test
	public void startWithoutAnswerFallsBackToTheStoredDomainOrToasts() {
		// The server has no domain file, so the stored domain is expected to load; once it is
		// cleared, nothing loads and a toast says so.
		SPhelper.putString(app, "domain", "http://stored");
		assertEquals("http://stored", loaded(start()));
		SPhelper.putString(app, "domain", "");
		assertNull(loaded(start()));
		assertToast(app.getString(R.string.unable_to_get_the_domain));
	}

	@Test
	public void pageLoadAndTitleBarDriveTheChrome() {
		MainActivity activity = start();
		View progress = activity.findViewById(R.id.progressBar1);
		// The client callbacks are called by hand, and the progress bar is checked after each.
		activity.webView.getWebViewClient().onPageStarted(activity.webView, site, null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		activity.webView.getWebViewClient().onPageFinished(activity.webView, site);
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.loading_point).getVisibility());
		// The right button runs a non-silent version check, expected to show a dialog with the
		// test_version text.
		activity.findViewById(R.id.title_right_btn).performClick();
		assertEquals(app.getString(R.string.test_version), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// With no page history, the left button finishes the activity.
		activity.findViewById(R.id.title_left_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void versionCheckReportsFailureAndLatest() throws Exception {
		MainActivity activity = start();
		// With no version file the check fails with a toast; once V1.0 is served, the
		// latest-version toast is expected.
		activity.checkVersion(false);
		idle();
		assertToast(app.getString(R.string.failure_detection_version));
		serve("version", "V1.0");
		activity.checkVersion(false);
		idle();
		assertToast(app.getString(R.string.latest_version));
	}

	/**
	 * Serves V2.0, runs a silent check on a new MainActivity, expects the dialog naming V2.0, and
	 * presses its positive button to start the download.
	 */
	private void update() throws Exception {
		serve("version", "V2.0");
		start().checkVersion(true);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.new_version, "V2.0"), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void updateDownloadsAndInstallsTheApk() throws Exception {
		update();
		// No app.apk is served yet, so the download is expected to fail with a toast and start no
		// install.
		assertToast(app.getString(R.string.down_error));
		assertNull(shadowOf(app).getNextStartedActivity());
		serve("app.apk", "apk bytes");
		update();
		// The APK is expected in the external cache directory, named by the MD5 of the APK URL.
		File apk = new File(AndroidApplication.getCacheDirPath(), Utils.md5(app.getString(R.string.apk_url)));
		assertEquals("apk bytes", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void pluginsAnswerOnlyTheSitesPage() {
		SPhelper.putString(app, "domain", site);
		MainActivity activity = start();
		ShadowWebView page = shadowOf(activity.webView);
		WebViewClient client = activity.webView.getWebViewClient();
		// Trust is set by the page-start callback, so it must run before the plugin calls.
		client.onPageStarted(activity.webView, site, null);
		((Toast) page.getJavascriptInterface("toast")).show("hello");
		idle();
		assertToast("hello");
		((Gps) page.getJavascriptInterface("gps")).getLocation("cb");
		// The fix at 1.5, -2.5 reaches the listener on the main looper during idle(), giving
		// javascript:cb(1.5,-2.5).
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(1.5);
		fix.setLongitude(-2.5);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idle();
		assertEquals("javascript:cb(1.5,-2.5)", page.getLastLoadedUrl());
		((WebKit) page.getJavascriptInterface("context")).open("http://external");
		// open starts External with the URL; building it from that intent checks the load and the
		// running animation.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(External.class.getName(), intent.getComponent().getClassName());
		External external = Robolectric.buildActivity(External.class, intent).setup().get();
		assertEquals("http://external", loaded(external));
		assertTrue(external.loadingAnimation.isRunning());
		// A page outside the stored domain clears trust, so the second toast is dropped and the
		// latest stays "hello".
		client.onPageStarted(activity.webView, "http://127.0.0.1:1/", null);
		((Toast) page.getJavascriptInterface("toast")).show("other");
		idle();
		assertToast("hello");
	}
}
