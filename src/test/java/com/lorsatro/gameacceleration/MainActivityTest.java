/*
 * Checks MainActivity's switch screen: what it shows and saves when on or off, which services a
 * launch or a switch-on asks for, and what an offline launch does. assertShows ties both pictures,
 * both texts and the saved clickSwitch preference to one state. phone.runStartedServices both
 * lists the requested services and runs them.
 */
package com.lorsatro.gameacceleration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Phone phone = new Phone();

	@After
	public void shutDown() {
		phone.shutDown();
	}

	private void assertShows(MainActivity activity, boolean on) {
		// On shows the switch_close picture with the flg_open flag; off shows switch_open with
		// flg_close.
		assertEquals(on ? R.drawable.switch_close : R.drawable.switch_open,
				shadowOf(activity.findViewById(R.id.switch_button).getBackground()).getCreatedFromResId());
		assertEquals(on ? R.drawable.flg_open : R.drawable.flg_close,
				shadowOf(activity.findViewById(R.id.flg).getBackground()).getCreatedFromResId());
		assertEquals(activity.getString(on ? R.string.open_state_textView : R.string.close_state_textView),
				((TextView) activity.findViewById(R.id.state_textView)).getText().toString());
		assertEquals(activity.getString(on ? R.string.open_textView : R.string.close_textView),
				((TextView) activity.findViewById(R.id.textView)).getText().toString());
		// The default is the opposite of the expected value, so a missing preference fails the
		// check instead of passing by chance.
		assertEquals(on, activity.getSharedPreferences("clickSwitchYNGAME", 0).getBoolean("clickSwitch", !on));
	}

	@Test
	public void firstLaunchTurnsOnAndStartsBothServicesThenARelaunchShowsTheSavedState() throws Exception {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		assertShows(first.get(), true);
		// StopService runs first, before StartService is listed as running, so it requests
		// StartService again after the activity's own request. That gives three starts:
		// StartService is created once and started twice.
		assertEquals(Arrays.asList("StopService", "StartService", "StartService"), phone.runStartedServices());
		first.get().findViewById(R.id.switch_button).performClick();
		// The click turns the switch off and saves that, so the relaunch must read the off state
		// back from preferences.
		first.pause().stop().destroy();

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertShows(again, false);
		// A relaunch with the switch saved off asks for no service at all.
		assertEquals(Collections.emptyList(), phone.runStartedServices());
	}

	@Test
	public void switchTurnsOffWithoutStoppingServicesAndOnAgainStartingThem() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drops the launch's start requests, so the checks below see only what the clicks cause.
		shadowOf(phone.app).clearStartedServices();

		activity.findViewById(R.id.switch_button).performClick();
		assertShows(activity, false);
		assertNull(shadowOf(phone.app).getNextStoppedService());
		assertNull(shadowOf(phone.app).getNextStartedService());

		activity.findViewById(R.id.switch_button).performClick();
		assertShows(activity, true);
		// No service was run before this point, so switching on gives the same three starts in the
		// same order as a first launch.
		assertEquals(Arrays.asList("StopService", "StartService", "StartService"), phone.runStartedServices());
	}

	@Test
	public void offlineLaunchSaysSoAndFinishes() {
		ConnectivityManager cm = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how this test makes the device look offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(ShadowToast.showedToast("你的网络不稳定，检测网络后在使用"));
		assertTrue(activity.isFinishing());
	}
}
