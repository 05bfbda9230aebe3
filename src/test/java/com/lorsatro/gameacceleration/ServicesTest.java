/*
 * Checks how the app's services and its receiver start one another. StopService starts
 * StartService only when it is absent, broadcasts start whichever services are missing, and
 * StartService stops on screen off and is started again when destroyed. broadcast sends the intent
 * to the app and idles the main looper, so receivers have run before the assertions.
 */
package com.lorsatro.gameacceleration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lorsatro.gameacceleration.utils.StartService;
import com.lorsatro.gameacceleration.utils.StopService;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	private final Phone phone = new Phone();

	@After
	public void shutDown() {
		phone.shutDown();
	}

	private void broadcast(String action) {
		phone.app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void guardStartsTheWatchdogServiceOnlyWhenItIsNotRunning() throws Exception {
		phone.app.startService(new Intent(phone.app, StopService.class));
		assertEquals(Arrays.asList("StopService", "StartService"), phone.runStartedServices());

		// This second StopService instance is built outside Phone and sees StartService listed as
		// running, so it requests nothing.
		Robolectric.buildService(StopService.class).create().startCommand(0, 2);
		assertNull(shadowOf(phone.app).getNextStartedService());
	}

	@Test
	public void receiverStartsTheGuardOnBootAndEachMissingServiceOnAConnectivityChange() throws Exception {
		// Boot requests only StopService; nothing runs it here, so it never gets to start
		// StartService.
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(StopService.class.getName(), shadowOf(phone.app).getNextStartedService().getComponent().getClassName());
		assertNull(shadowOf(phone.app).getNextStartedService());

		phone.app.startService(new Intent(phone.app, StartService.class));
		// With StartService running, a connectivity change should request only the missing
		// StopService. Once that one runs and finds StartService listed, a second change requests
		// nothing.
		phone.runStartedServices();
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertEquals(Collections.singletonList("StopService"), phone.runStartedServices());
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertEquals(Collections.emptyList(), phone.runStartedServices());
	}

	@Test
	public void watchdogServiceStopsOnScreenOffAndStartsItselfAgainWhenDestroyed() {
		// The service is only created, never started, yet it still reacts to the screen-off
		// broadcast below.
		ServiceController<StartService> service = Robolectric.buildService(StartService.class).create();
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertEquals(StartService.class.getName(), shadowOf(phone.app).getNextStoppedService().getComponent().getClassName());

		// Destroying it leads to a new start request for the same class.
		service.destroy();
		assertEquals(StartService.class.getName(), shadowOf(phone.app).getNextStartedService().getComponent().getClassName());
	}
}
