/*
 * The start, a stand-in for the device: runs the app against stubs/www, runs its tasks and its
 * service, prints what it shows and saves target/launch.png.
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.webkit.*;

import java.io.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import zm.mobile.activity.*;
import zm.mobile.new_site_95195.*;
import zm.mobile.provider.*;
import zm.mobile.service.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	private final List<Runnable> tasks = new ArrayList<>();

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Backend.serve(new File("stubs/www"), Uri.parse(app.getString(R.string.domain_url)).getPort());
		// Unlike a device, AsyncTasks here only queue; they run when runTasks drains the list, one
		// at a time with the main looper idled after each.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		WebView webView = activity.findViewById(R.id.web_view);
		shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
		View decor = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		runTasks();
		System.out.println("Loaded: " + shadowOf(webView).getLastLoadedUrl());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Dialog: " + shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runTasks();
		Intent install = shadowOf(app).getNextStartedActivity();
		System.out.println("Install: " + install.getType() + " " + install.getData());
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		runStartedService(app);
		System.out.print("Messages:\n" + messages(app));
	}

	private void runTasks() {
		shadowOf(Looper.getMainLooper()).idle();
		while (!tasks.isEmpty()) {
			tasks.remove(0).run();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Unlike a device, a started service does not run on its own; this builds the next recorded
	 * one and waits up to 100 × 50 ms for it to stop itself.
	 */
	public static void runStartedService(Application app) throws InterruptedException {
		ZMobileService service = Robolectric.buildService(ZMobileService.class,
			shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
		for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
			Thread.sleep(50);
		}
	}

	public static String messages(Application app) {
		Cursor cursor = app.getContentResolver().query(DataProvider.URI_MESSAGE, null, null, null, "_id");
		StringBuilder rows = new StringBuilder();
		while (cursor.moveToNext()) {
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				rows.append(cursor.getString(i)).append(i + 1 < cursor.getColumnCount() ? ',' : '\n');
			}
		}
		cursor.close();
		return rows.toString();
	}
}
