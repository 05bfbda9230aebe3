// Stand-in for the outside update service's client, which can't be had here: it finds no update,
// so nothing is ever offered and its settings change nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}

	/**
	 * The flag is dropped; the real agent checks for updates only on Wi-Fi when it is true.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}
}
