/*
 * Holds plain download-progress counters and offers isConnected, which returns true only when the
 * system reports an active network that is available; with no active network it returns false.
 */
package com.lorsatro.gameacceleration.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkSpeedInfo {
	public long speed = 0;
	public long hadFinishedBytes = 0;
	public long totalBytes = 1024;
	public int networkType = 0;
	public int downloadPercent = 0;
	
	public static boolean isConnected(Context context){
		ConnectivityManager cManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		if (info!=null && info.isAvailable()) {//判断是否联网
			return true;
		}
		return false;
	}
}
