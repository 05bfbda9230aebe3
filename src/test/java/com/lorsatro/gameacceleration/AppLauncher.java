/*
 * Scripts one launch of MainActivity under Robolectric and prints what the screen shows, with a
 * local game list server listing the packages from the games property. With network=none it
 * removes the active network, launches, and prints only the latest toast and whether the activity
 * is finishing. Otherwise it reports the launch, then each requested tap on the switch. If front
 * is set, it then opens that app through Phone and prints the two lines of any toast. Phone
 * supplies the SD card, the service bookkeeping and the app in front, and its services are
 * destroyed at the end.
 */
package com.lorsatro.gameacceleration;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a phone would and prints what it shows; not part of the plain test run.
 * Inputs (system properties): network=none, taps=N, screen=PNG path, games=comma-separated package
 * names for the game list server, front=package and label=its name for an app the user opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		String games = System.getProperty("games", "");
		// An empty games property gives an empty array, because splitting "" would give one empty
		// name. The server stays open for the whole run because gamelist.url points at its port.
		try (GameListServer server = new GameListServer(games.isEmpty() ? new String[0] : games.split(","))) {
			Phone phone = new Phone();
			boolean offline = "none".equals(System.getProperty("network"));
			if (offline) {
				ConnectivityManager cm = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
				shadowOf(cm).setActiveNetworkInfo(null);
			}
			Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setClassName(phone.app, MainActivity.class.getName());
			// setup() runs create, start and resume, so whatever MainActivity does on launch has
			// happened before the next line.
			MainActivity activity = Robolectric.buildActivity(MainActivity.class, icon).setup().get();
			if (offline) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				System.out.println("activity finished: " + activity.isFinishing());
				return;
			}
			report("launch", activity, phone);
			// Integer.getInteger gives 0 when taps is unset or not a number, so then no taps
			// happen.
			int taps = Integer.getInteger("taps", 0);
			for (int tap = 1; tap <= taps; tap++) {
				activity.findViewById(R.id.switch_button).performClick();
				report("tap " + tap, activity, phone);
			}
			String front = System.getProperty("front");
			if (front != null) {
				Thread.sleep(2000); // the user opens the game a moment later
				View toast = phone.openAndAwaitToast(front, System.getProperty("label", front));
				System.out.println(front + " in front: " + (toast == null ? "no toast" : "toast \""
						+ ((TextView) toast.findViewById(R.id.text0)).getText() + "\" / \""
						+ ((TextView) toast.findViewById(R.id.text1)).getText() + "\""));
			}
			// Destroys the services Phone created, so no watchdog keeps polling after the output.
			phone.shutDown();
		}
	}

	private static void report(String step, MainActivity activity, Phone phone) throws Exception {
		// Runs work already posted to the main thread first, so the printed views reflect it.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(step + ":");
		System.out.println("  state text: " + text(activity, R.id.state_textView));
		System.out.println("  hint text: " + text(activity, R.id.textView));
		System.out.println("  switch: " + drawable(activity, R.id.switch_button));
		System.out.println("  flag: " + drawable(activity, R.id.flg));
		System.out.println("  saved clickSwitch: "
				+ activity.getSharedPreferences("clickSwitchYNGAME", 0).getAll().get("clickSwitch"));
		// Drains and runs only the start requests made since the last call, so each step lists its
		// own; a step that starts nothing prints an empty list.
		System.out.println("  services started: " + phone.runStartedServices());
		// Every report writes to the same path, so the file ends up holding the last step's
		// screen.
		String path = System.getProperty("screen", "target/screen.png");
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  screen: " + path);
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String drawable(MainActivity activity, int id) {
		// Gives the name of the resource the background was created from, such as switch_close,
		// rather than the drawable object.
		int resId = shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
		return activity.getResources().getResourceEntryName(resId);
	}
}
