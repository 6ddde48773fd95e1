// Stand-in for the DataEye analytics SDK (not served by any registry): each account call is logged
// under the tag DataEye.
package com.dataeye;

import android.util.Log;

public class DCAccount {
	public static void setGameServer(String server) {
		Log.i("DataEye", "DCAccount.setGameServer " + server);
	}

	public static void setLevel(int level) {
		Log.i("DataEye", "DCAccount.setLevel " + level);
	}

	public static void login(String account) {
		Log.i("DataEye", "DCAccount.login " + account);
	}

	public static void logout() {
		Log.i("DataEye", "DCAccount.logout");
	}
}
