package com.lansabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** start is the start: `mvn test -Dtest=MainTest#start -Drobolectric.logging=stdout` prints the app's log. */
public class MainTest extends GameTest {
	/**
	 * Counts registered MyBroadcastReceiver instances that listen for ACTION_TIME_TICK; a count of
	 * 2 would mean a second registration.
	 */
	static long tickReceivers() {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> w.broadcastReceiver instanceof MyBroadcastReceiver
						&& w.intentFilter.hasAction(Intent.ACTION_TIME_TICK)).count();
	}

	@Test
	public void start() {
		assertSame(main, DataEye.context);
		assertNotNull(SDK.getInstance());
		assertTrue(logged("JPushInterface", "init"));
		assertTrue(logged("DataEye", "setReportMode 2"));
		boolean screenOn = (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
		System.out.println("minute-tick receivers: " + tickReceivers() + ", screen kept on: " + screenOn);
		assertEquals(1, tickReceivers());
		assertTrue(screenOn);
		// Both classes are found by their simple names through LuaCall; with an empty JSON array
		// only the handler reaches callBack, which answers "".
		LuaCall.call("ApkInfo", "callBack", "[]", 1);
		LuaCall.call("DataEyeInfo", "callBack", "[]", 2);
		assertEquals("", lua(1));
		assertEquals("", lua(2));
	}

	@Test
	public void secondMainFinishesAndSetsNothingUp() {
		Main second = Robolectric.buildActivity(Main.class).setup().get();
		// The second Main must finish at once and leave DataEye.context pointing at the first.
		assertTrue(second.isFinishing());
		assertSame(main, DataEye.context);
		assertEquals(1, tickReceivers());
	}

	@Test
	public void lifecycleReports() {
		assertTrue(logged("DataEye", "onResume"));
		// The message due in 5 seconds stays queued, and the one due now shows on this loop; the
		// resume below must drop the first and cancel the second.
		Notis.push("queued", 5);
		Notis.push("shown", 0);
		Notis.loop(1);
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		controller.pause();
		assertTrue(logged("DataEye", "onPause"));
		controller.resume();
		assertTrue(Notis.msgList.isEmpty());
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		controller.pause().stop().destroy();
		assertTrue(logged("JPushInterface", "onKillProcess"));
		assertTrue(logged("DataEye", "onKillProcessOrExit"));
	}
}
