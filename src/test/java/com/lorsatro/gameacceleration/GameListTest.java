/*
 * Checks the game list the app downloads against MyDBHelper.YesNo, the watchdog toast for a listed
 * game, and Utils.httpGet. A fresh Phone is made for each test, and its services are destroyed
 * after each one. The download does not finish before setup() returns, so listedSoon polls for it
 * instead of asserting at once.
 */
package com.lorsatro.gameacceleration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lorsatro.gameacceleration.utils.MyDBHelper;
import com.lorsatro.gameacceleration.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameListTest {
	private static final String GAME = "com.example.rocket";
	private final Phone phone = new Phone();

	@After
	public void shutDown() {
		phone.shutDown();
	}

	private static boolean listedSoon(String packageName) throws InterruptedException {
		// Polls at most 50 times, 100 ms apart, which is about 5 s, and stops early once the
		// package is listed. The final call gives the result either way.
		for (int i = 0; i < 50 && !MyDBHelper.YesNo(packageName); i++) {
			Thread.sleep(100);
		}
		return MyDBHelper.YesNo(packageName);
	}

	@Test
	public void launchDownloadsTheGameListThatYesNoAnswersFrom() throws Exception {
		try (GameListServer server = new GameListServer(GAME)) {
			// Phone's SD card folder persists between tests and runs. Deleting the saved list
			// first lets the false answer below prove that this launch brought the list.
			new File("target/sdcard/downdb/XMQpackagePLAY.db").delete();
			assertFalse(MyDBHelper.YesNo(GAME));

			Robolectric.buildActivity(MainActivity.class).setup();
			assertTrue(listedSoon(GAME));
			assertFalse(MyDBHelper.YesNo("com.example.other"));
		}
		// The server is gone now: a launch whose download fails keeps the list from before.
		Robolectric.buildActivity(MainActivity.class).setup();
		// Gives the failed download half a second, then checks that the earlier saved list still
		// answers.
		Thread.sleep(500);
		assertTrue(MyDBHelper.YesNo(GAME));
	}

	@Test
	public void watchdogShowsTheToastOnlyForAListedGameWithTheSwitchOn() throws Exception {
		try (GameListServer server = new GameListServer(GAME)) {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Runs the services the launch asked for, which starts the watchdog that looks at the
			// app in front.
			phone.runStartedServices();
			assertTrue(listedSoon(GAME));

			// The first click turns the switch off, so even a listed game gets no toast. The
			// second click turns it back on, and an unlisted game still gets none.
			activity.findViewById(R.id.switch_button).performClick();
			assertNull(phone.openAndAwaitToast(GAME, "Rocket"));
			activity.findViewById(R.id.switch_button).performClick();
			assertNull(phone.openAndAwaitToast("com.example.other", "Other"));

			View toast = phone.openAndAwaitToast(GAME, "Rocket");
			assertEquals("麻雀君正在为Rocket加速", ((TextView) toast.findViewById(R.id.text0)).getText().toString());
			// The second line must show a whole percentage from 5 to 9 followed by a space.
			assertTrue(((TextView) toast.findViewById(R.id.text1)).getText().toString().matches("本次为您提速[5-9]% "));
		}
	}

	@Test
	public void httpGetReturnsTheBodyThatTheServerSends() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		byte[] body = "游戏列表 ok".getBytes(StandardCharsets.UTF_8);
		server.createContext("/list", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			assertEquals("游戏列表 ok", Utils.httpGet("http://127.0.0.1:" + server.getAddress().getPort() + "/list"));
		} finally {
			server.stop(0);
		}
	}
}
