/*
 * Exercises Notis, NotisService and the receivers against Robolectric shadows. It covers queued
 * messages counting down to a notification, the minute tick starting the service when it is not
 * running, the daily alarm and the times it is set for, and a tap on a notification bringing the
 * game back. It also covers the small device helpers: version, Wi-Fi MAC, browser, push switch and
 * vibration. Time is counted in whole seconds: each Notis.loop(1) takes one second off every
 * queued message.
 */
package com.lansabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.os.Vibrator;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

public class NotisTest extends GameTest {
	/**
	 * The notifications posted so far, as recorded by the NotificationManager shadow.
	 */
	List<Notification> shown() {
		return shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/**
	 * Reads the body text that the notification carries in its extras.
	 */
	static String text(Notification n) {
		return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void minuteTickStartsServiceUnlessItRuns() {
		// Lists a running NotisService in the ActivityManager shadow, so the tick should find the
		// service and start nothing.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(main, NotisService.class);
		ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setServices(Arrays.asList(running));
		// Robolectric delivers broadcasts through the main looper, so idle is needed before
		// checking what the receiver did.
		main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		// With the list empty, the same tick must now start NotisService.
		shadowOf(am).setServices(Arrays.asList());
		main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		assertEquals(NotisService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void pushedMessageShowsWhenDue() {
		Notis.push("hello", 2);
		// create runs onCreate, which posts the first tick one second ahead.
		Robolectric.buildService(NotisService.class).create();
		// Trace: pushed at 2, one second leaves 1 and nothing is shown; the next second brings it
		// to 0 and it shows.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(shown().isEmpty());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Notification n = shown().get(0);
		assertEquals("Lansabex", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("hello", text(n));
		// The icon comes from the generated resource class of the com.lansabex.uc4lieyan package.
		assertEquals(com.lansabex.uc4lieyan.R.drawable.icon, n.icon);
		assertArrayEquals(new long[] {0, 100, 200, 300}, n.vibrate);
		assertNotNull(n.sound);
		assertEquals(NotisActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void loopShowsOnlyDueMessages() {
		// Trace: "soon" goes 2 to 1, then shows on the second loop; "later" goes 5, 4, 3 and stays
		// queued; "now", pushed at 0, shows on the next loop while "later" stays queued.
		Notis.push("soon", 2);
		Notis.push("later", 5);
		Notis.loop(1);
		assertTrue(shown().isEmpty());
		Notis.loop(1);
		assertEquals("soon", text(shown().get(0)));
		assertEquals(1, Notis.msgList.size());
		assertEquals(3, Notis.msgList.get(0).getTime());
		Notis.push("now", 0);
		Notis.loop(1);
		assertEquals("now", text(shown().get(0)));
		assertEquals(1, Notis.msgList.size());
	}

	/**
	 * Local time on a fixed day; Calendar is lenient by default, so hour 24 rolls over to 00:mm on
	 * the next day.
	 */
	static long at(int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		c.set(2027, Calendar.JANUARY, 5, hour, minute, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/**
	 * Sets the wall clock, lets Notis.clock arm its alarm, and returns the trigger time;
	 * RTC_WAKEUP means wall-clock time that fires even when the device is asleep.
	 */
	long clockAt(int hour, int minute) {
		SystemClock.setCurrentTimeMillis(at(hour, minute));
		Notis.clock(1);
		ScheduledAlarm alarm = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		return alarm.getTriggerAtMs();
	}

	@Test
	public void dailyReminderQueuesATip() throws Exception {
		// 15:20 gives 19:20 on the same day.
		assertEquals(at(19, 20), clockAt(15, 20));
		ScheduledAlarm alarm = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
		// Firing the alarm's PendingIntent sends its broadcast, idle delivers it, and one loop
		// then shows a message taken from AlarmReceiver.TIPS.
		alarm.operation.send();
		idle();
		Notis.loop(1);
		assertTrue(Arrays.asList(AlarmReceiver.TIPS).contains(text(shown().get(0))));
		// The alarm outlives a killed process, whose new one has no game and so no context.
		setStatic(Notis.class, "context", null);
		// The same alarm fired again now queues nothing.
		alarm.operation.send();
		idle();
		assertTrue(Notis.msgList.isEmpty());
	}

	@Test
	public void clockMovesToNoonOrSevenKeepingMinutes() {
		// 9:30 gives 12:30; 19:10 gives 00:10 on the next day, written as at(24, 10).
		assertEquals(at(12, 30), clockAt(9, 30));
		assertEquals(at(24, 10), clockAt(19, 10));
	}

	@Test
	public void tapBringsGameBack() {
		Notis.push("tap", 0);
		Notis.loop(1);
		Intent tap = shadowOf(shown().get(0).contentIntent).getSavedIntent();
		// Starts NotisActivity with the tap's intent; it must ask for Main with REORDER_TO_FRONT
		// and then finish itself.
		NotisActivity back = Robolectric.buildActivity(NotisActivity.class, tap).setup().get();
		Intent started = nextStarted();
		assertEquals(Main.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		assertTrue(back.isFinishing());
	}

	@Test
	public void versionAndMacOnlyOnWifi() {
		// The version reaches handler 1 as "1.0"; without a connected Wi-Fi network, mac answers
		// "".
		Notis.ver(1);
		assertEquals("1.0", lua(1));
		Notis.mac(2);
		assertEquals("", lua(2));
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is marked as connected Wi-Fi before the MAC is set; only with both does mac
		// answer with the address.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiManager wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress("0a:1b:2c:3d:4e:5f");
		Notis.mac(3);
		assertEquals("0a:1b:2c:3d:4e:5f", lua(3));
	}

	@Test
	public void urlOpensBrowserView() {
		// The URL must become the data of an ACTION_VIEW intent.
		Notis.url("http://localhost/news");
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/news", view.getDataString());
	}

	@Test
	public void enableResumesOrStopsPush() {
		// Any argument other than 0 is not checked here; 1 resumes push and 0 stops it.
		Notis.enable(1);
		assertTrue(logged("JPushInterface", "resumePush"));
		assertFalse(logged("JPushInterface", "stopPush"));
		Notis.enable(0);
		assertTrue(logged("JPushInterface", "stopPush"));
	}

	@Test
	public void vibrateOnceOrPatternButNotBadJson() {
		Vibrator vib = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
		// An array holding a non-number and a JSON object both leave the vibrator idle; an int
		// vibrates that many milliseconds; a number array becomes a pattern with repeat -1, so it
		// plays once.
		Notis.vibrate("[100,\"x\"]");
		Notis.vibrate("{}");
		assertFalse(shadowOf(vib).isVibrating());
		Notis.vibrate(300);
		assertEquals(300, shadowOf(vib).getMilliseconds());
		Notis.vibrate("[0,100,200]");
		assertArrayEquals(new long[] {0, 100, 200}, shadowOf(vib).getPattern());
		assertEquals(-1, shadowOf(vib).getRepeat());
	}
}
