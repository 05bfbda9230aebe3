/*
 * Wraps console, logcat and toast output behind one static switch, so every call does nothing
 * unless debug has been set true; all log lines share one tag.
 */
package com.lorsatro.gameacceleration.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class DebugUtil {
	private static final String TAG = "DebugUtil";
	/**
	 * Shared by every method here and false by default, so nothing is printed, logged or shown
	 * until some caller sets it to true.
	 */
	public static boolean debug = false;
	public static void OutPrintln(Object string){
		if(debug){
			System.out.println(string);
		}
	}
	public static void Logd(String msg){
		if(debug){
			Log.d(TAG,msg);
		}
	}
	public static void LogE(String msg){
		if(debug){
			Log.e(TAG,msg);
		}
	}
	public static void Logw(String msg){
		if(debug){
			Log.w(TAG,msg);
		}
	}
	public static void Logi(String msg){
		if(debug){
			Log.i(TAG,msg);
		}
	}
	public static void Logv(String msg){
		if(debug){
			Log.v(TAG,msg);
		}
	}
	public static void ShowToastShort(Context context,String text){
		if(debug){
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
	public static void ShowToastLong(Context context,String text){
		if(debug){
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}
	}
}
