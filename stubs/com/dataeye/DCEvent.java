// Stand-in for the DataEye analytics SDK (not served by any registry): each event is logged under
// the tag DataEye.
package com.dataeye;

import android.util.Log;

public class DCEvent {
	public static void onEvent(String eventId) {
		Log.i("DataEye", "DCEvent.onEvent " + eventId);
	}

	public static void onEventBegin(String eventId) {
		Log.i("DataEye", "DCEvent.onEventBegin " + eventId);
	}

	public static void onEventEnd(String eventId) {
		Log.i("DataEye", "DCEvent.onEventEnd " + eventId);
	}

	public static void onEventDuration(String eventId, long duration) {
		Log.i("DataEye", "DCEvent.onEventDuration " + eventId + " " + duration);
	}
}
