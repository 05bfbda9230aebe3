/*
 * Runs a background thread that polls the foreground app once a second. When that app changes, the
 * thread checks its package against the downloaded list and posts a notification through the
 * main-thread handler. A screen-off broadcast stops the service, and onDestroy ends the polling
 * loop and immediately starts the service again. isWatching is the flag the thread loop reads,
 * while pkName, lastPkName and applicationName are written by that thread and read by the handler.
 */
package com.lorsatro.gameacceleration.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.List;

public class StartService extends Service {

	private static final String TAG = "StartService";
	private boolean isWatching = false;
	String pkName = null;
	String lastPkName = "";
	String applicationName = null;		
	private PackageManager pm;
	private List<String> tempList;
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
		
			// 5566 is the only message the watch thread sends; applicationName holds whatever the
			// thread last wrote when the message is handled.
			if (msg.what == 5566) {
				 Utils.showDowningMsgLoadingIcon(getApplicationContext(),applicationName,1);
			}	
		};
	};
	BroadcastReceiver receiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				DebugUtil.Logi("hehhehehhe33333");
				if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
					Intent serviceIntent = new Intent(context,StartService.class);
					context.stopService(serviceIntent);
				}
				
			}
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(receiver, filter);
		pm = getPackageManager();
		// onCreate runs once per service instance, so this guard keeps one watch thread per
		// instance.
		if (!isWatching) {
			startWatchDog();
		}
		
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the flag lets the running thread leave its loop at its next condition check.
		isWatching = false;
		unregisterReceiver(receiver);
		Intent intents = new Intent(getApplication(), StartService.class);
		intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplication().startService(intents);
	}
	
	IBinder mBinder;
	/**
	 * watchdog：每秒检查前台应用，若在加速列表中则显示通知
	 */
	public void startWatchDog() {
		isWatching = true;
		new Thread() {
			public void run() {
				final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

				List<ActivityManager.RunningTaskInfo> runningTaskInfos;
				while (isWatching) {
					try {
						sleep(1000); // 休眠1秒钟
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
			
					// Only the top task is requested, so index 0 is the foreground app.
					runningTaskInfos = activityManager.getRunningTasks(1);
					
					pkName = runningTaskInfos.get(0).topActivity.getPackageName();
					
					
					ApplicationInfo applicationInfo;
					try {
						applicationInfo = pm.getApplicationInfo(pkName, PackageManager.GET_ACTIVITIES);
						applicationName = pm.getApplicationLabel(applicationInfo).toString();
						pm.getApplicationIcon(pkName);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					// The lookup runs only when the foreground package differs from the last one
					// seen, so an app that stays in front triggers one check, not one per second.
					if (!lastPkName.endsWith(pkName)) {
						lastPkName = pkName;
						SharedPreferences dbSave = getApplication().
								 getSharedPreferences("clickSwitchYNGAME", MODE_PRIVATE);
								 // With no preferences saved, no notification is posted; once
								 // preferences exist, a missing clickSwitch key counts as on.
								 if (!dbSave.getAll().isEmpty()) {
									    boolean switchOn = dbSave.getBoolean("clickSwitch", true);
									    if(switchOn)
										{	
									    if(MyDBHelper.YesNo(pkName)){
									    	handler.sendEmptyMessage(5566);	
										}
										 }
									 }
						
					}
				}

			}
		}.start();
		
	}

}
