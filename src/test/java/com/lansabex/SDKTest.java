package com.lansabex;

import static org.junit.Assert.*;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SDKTest extends GameTest {
	/**
	 * Takes one started intent per call, so each return to the game must be checked in the order
	 * it happens.
	 */
	static void assertBackToGame() {
		assertEquals(NotisActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void platformAccount() throws Exception {
		SDK.call("platform", "[]", 1);
		assertEquals("uc2", lua(1));
		SDK.call("initData", "[{\"notifyUrl\":\"http://localhost/pay\"}]", 2);
		assertEquals("{\"isExit\":true}", lua(2));
		SDK.call("login", "[]", 3);
		String sid = UCGameSDK.defaultSDK().getSid();
		assertEquals(sid, new JSONArray(lua(3)).getString(0));
		assertTrue(logged("UCGameSDK", "showFloatButton 100.0,50.0 true"));
		assertBackToGame();
		SDK.call("logoff", "[]", 4);
		assertTrue(logged("DataEye", "DCAccount.logout"));
		assertNull(UCGameSDK.defaultSDK().getSid());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void payCallsLuaOnlyWhenPaid() throws Exception {
		SDK.call("initData", "[{\"notifyUrl\":\"http://localhost/pay\"}]", 1);
		SDK.call("pay", "[3,7,6,{\"uid\":\"u1\",\"name\":\"Ann\",\"level\":\"5\"}]", 2);
		// For [3,7,6,{uid u1}], the order's customInfo is expected as 3_u1_7_6_ followed by four
		// digits, with an amount of 6.0 taken from the third number.
		Pattern order = Pattern.compile("pay customInfo=3_u1_7_6_\\d{4} .*notifyUrl=http://localhost/pay amount=6.0");
		assertTrue(ShadowLog.getLogsForTag("UCGameSDK").stream().anyMatch(item -> order.matcher(item.msg).matches()));
		assertNull(lua(2));
		assertBackToGame();
		// The billing stand-in never pays: answer paid here, as the billing SDK would.
		Field listener = SDK.class.getDeclaredField("payListener");
		listener.setAccessible(true);
		((UCCallbackListener<OrderInfo>) listener.get(SDK.getInstance())).callback(0, new OrderInfo());
		// Status 0 releases handler 2 with "" and returns to the game a second time.
		assertEquals("", lua(2));
		assertBackToGame();
	}

	@Test
	public void exitContinuesTheGame() {
		SDK.call("exit", "[]", 1);
		assertBackToGame();
	}

	@Test
	public void bridgeCheckAndCallsThatGoNoFurther() throws Exception {
		SDK.call("test", "[\"u\",1.5,2,true]", 1);
		// The test method echoes its arguments joined by commas and adds the int 100.
		assertEquals("{\"msg\":\"test methodu,1.5,2,true\",\"int\":100}", lua(1));
		SDK.call("nosuch", "[]", 2);
		// An unknown method logs its name followed by "not find", with no space between them.
		assertTrue(logged("com.lansabex.SDK", "nosuchnot find"));
		setStatic(SDK.class, "instance", null);
		SDK.call("test", "[\"u\",1.5,2,true]", 3);
		assertTrue(logged("com.lansabex.SDK", "SDK not init"));
		// Neither the unknown method nor the call made without an SDK instance ever answers its
		// handler.
		assertNull(lua(2));
		assertNull(lua(3));
	}
}
