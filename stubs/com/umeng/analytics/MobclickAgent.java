// Stand-in for the outside analytics service's client, which can't be had here: page visits are
// reported nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	/**
	 * Empty; the real client records a session start for the context here.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
