package com.lansabex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts Main as the launcher does, from unset statics, and reads what reaches Lua and the logs. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<Main> controller;
	protected Main main;

	@Before
	public void startMain() throws Exception {
		// Static fields can keep a previous test's game, SDK instance and queued messages; they
		// are reset before setup so that each test sees Main start from nothing.
		DataEye.context = null;
		setStatic(SDK.class, "instance", null);
		setStatic(Notis.class, "instance", null);
		Notis.msgList.clear();
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	/**
	 * Writes a private static by reflection; a misspelt name makes getDeclaredField throw
	 * NoSuchFieldException, which fails the test.
	 */
	static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field field = c.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * Runs every task already queued on the main looper, such as a broadcast delivery or a posted
	 * job, so the test can check what it did.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The value handed to the Lua handler, once the handler is released; null before. */
	static String lua(int rhand) {
		// Walks the log in order: "call n v" keeps v, and a later "release n" fixes it, so call 3
		// with "x" followed by release 3 gives "x", while a call with no release gives null. The
		// space after the number keeps handler 1 from matching "call 12 ...".
		String value = null, released = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			if (item.msg.startsWith("call " + rhand + " ")) value = item.msg.substring(("call " + rhand + " ").length());
			if (item.msg.equals("release " + rhand)) released = value;
		}
		return released;
	}

	static boolean logged(String tag, String msg) {
		// An exact match, not a prefix, so "DCLevels.fail cave " and "DCLevels.fail cave" are
		// different messages.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
