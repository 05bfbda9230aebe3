/*
 * Plays the device around the app in Robolectric tests: a mounted SD card under target/sdcard, the
 * ActivityManager's service and task lists, and the app in front. runStartedServices drains the
 * intents the app passed to startService. It creates each service class once, keeps it in running
 * and lists it with the ActivityManager, so later lookups see it running and repeat starts only
 * call startCommand. openAndAwaitToast puts another app on top and waits for a toast. Tests call
 * shutDown after each case to destroy every service created here.
 */
package com.lorsatro.gameacceleration;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Does a phone's part for the app under Robolectric: the SD card, running services, the app in front. */
final class Phone {
	final Application app = RuntimeEnvironment.getApplication();
	final ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
	/**
	 * Keyed by full class name in creation order; each service is created once, then reused and
	 * finally destroyed in shutDown.
	 */
	final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();

	/** A phone with a mounted SD card (one place for the whole run) and this app in front. */
	Phone() {
		// One fixed folder for the whole run, so files written in one test, such as the downloaded
		// game list, stay for later tests.
		File sdCard = new File("target/sdcard").getAbsoluteFile();
		sdCard.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(sdCard.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 25600 blocks for the card, all of them both free and available.
		ShadowStatFs.registerStats(sdCard, 25600, 25600, 25600);
		bringToFront(app.getPackageName(), null);
	}

	/** Creates and starts each service that the app asked for, as Android would; returns their names. */
	List<String> runStartedServices() throws ClassNotFoundException {
		List<String> started = new ArrayList<>();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			// Records the simple class name, so com.lorsatro.gameacceleration.utils.StartService
			// becomes StartService.
			started.add(name.substring(name.lastIndexOf('.') + 1));
			ServiceController<? extends Service> service = running.get(name);
			if (service == null) {
				// A service is created only here and only once per class; a repeated start of the
				// same class reuses it.
				service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
				running.put(name, service);
				// setServices replaces the whole list, so it is rebuilt from every service created
				// so far.
				List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
				for (String each : running.keySet()) {
					ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
					info.service = new ComponentName(app, each);
					infos.add(info);
				}
				shadowOf(activityManager).setServices(infos);
			}
			// Calls onStartCommand for every request, including repeats, with flags 0 and start id
			// 1.
			service.startCommand(0, 1);
		}
		return started;
	}

	/** The user opens an app: it is installed (with this label, when given) and its task is on top. */
	void bringToFront(String packageName, String label) {
		// With a null label nothing is installed; only the icon and the top task change.
		if (label != null) {
			PackageInfo info = new PackageInfo();
			info.packageName = packageName;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = packageName;
			info.applicationInfo.nonLocalizedLabel = label;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		// Gives every opened app a grey icon, so a lookup of its icon finds one.
		shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.GRAY));
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".MainActivity");
		// Replaces the task list with this single task, so the app is the top and only task.
		shadowOf(activityManager).setTasks(Collections.singletonList(task));
	}

	/** Opens an app and waits up to 3 s (the watchdog looks every second) for a toast; returns its view, or null. */
	View openAndAwaitToast(String packageName, String label) throws InterruptedException {
		// Clears earlier toasts, so only one shown after this app opens can count.
		ShadowToast.reset();
		bringToFront(packageName, label);
		// Checks 30 times, 100 ms apart. Each check idles the main looper first, so a toast posted
		// there is shown before the check.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			Toast toast = ShadowToast.getLatestToast();
			if (toast != null) {
				return toast.getView();
			}
		}
		return null;
	}

	/** Ends the services, so that no watchdog outlives the run. */
	void shutDown() {
		for (ServiceController<? extends Service> service : running.values()) {
			service.destroy();
		}
	}
}
