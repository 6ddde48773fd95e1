// Stand-in for the JPush push client (the client library is not served by any registry): no push
// server is reached; each call is logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static final String TAG = "JPushInterface";

	public static void init(Context context) {
		Log.i(TAG, "init");
	}

	public static void resumePush(Context context) {
		Log.i(TAG, "resumePush");
	}

	public static void stopPush(Context context) {
		Log.i(TAG, "stopPush");
	}

	public static void onKillProcess(Context context) {
		Log.i(TAG, "onKillProcess");
	}
}
