/*
 * Each start request makes this service start StartService, unless Utils.isServiceRunning already
 * reports it running, so repeated starts create at most one.
 */
package com.lorsatro.gameacceleration.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 守护服务：启动时若加速服务StartService未运行，则启动它
 */
public class StopService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so no client can bind.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(!Utils.isServiceRunning(this, "com.lorsatro.gameacceleration.utils.StartService")){
			startService(new Intent(this, StartService.class));
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
