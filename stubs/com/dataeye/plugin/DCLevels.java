// Stand-in for the DataEye analytics SDK's level plug-in (not served by any registry): each call is
// logged under the tag DataEye.
package com.dataeye.plugin;

import android.util.Log;

public class DCLevels {
	public static void begin(int id, String name) {
		Log.i("DataEye", "DCLevels.begin " + id + " " + name);
	}

	public static void complete(String name) {
		Log.i("DataEye", "DCLevels.complete " + name);
	}

	public static void fail(String name, String reason) {
		Log.i("DataEye", "DCLevels.fail " + name + " " + reason);
	}
}
