/*
 * Starts the app's background services on boot and on connectivity changes. On boot it starts
 * StopService unconditionally. On a connectivity broadcast it starts StopService and StartService,
 * each only if Utils.isServiceRunning reports it is not already running.
 */
package com.lorsatro.gameacceleration.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ServiceRestartReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Both checks run in turn, and an action matches at most one of them.
		if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
			Intent serviceIntent = new Intent(context,StopService.class);
			context.startService(serviceIntent);	
			
		}
		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			ConnectivityManager connManager=(ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info=connManager.getActiveNetworkInfo();
			// Both branches start the same services, so the outcome does not depend on whether a
			// network is active or background data is allowed.
			if (info != null && connManager.getBackgroundDataSetting()) {
			Intent serviceIntent;
			
			if(!Utils.isServiceRunning(context, "com.lorsatro.gameacceleration.utils.StopService")){
				serviceIntent = new Intent(context,StopService.class);
				context.startService(serviceIntent);
			}
			if(!Utils.isServiceRunning(context, "com.lorsatro.gameacceleration.utils.StartService")){//判断服务是否运行着
				serviceIntent = new Intent(context,StartService.class);
				context.startService(serviceIntent);
			}
			}else{
				Intent serviceIntent;
				if(!Utils.isServiceRunning(context, "com.lorsatro.gameacceleration.utils.StopService")){
					serviceIntent = new Intent(context,StopService.class);
					context.startService(serviceIntent);
				}
				if(!Utils.isServiceRunning(context, "com.lorsatro.gameacceleration.utils.StartService")){//判断服务是否运行着
					serviceIntent = new Intent(context,StartService.class);
					context.startService(serviceIntent);
				}
				
			}
		}
	}

}
