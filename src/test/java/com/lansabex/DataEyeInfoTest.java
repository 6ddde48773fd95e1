package com.lansabex;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DataEyeInfoTest extends GameTest {
	static {
		try {
			File params = File.createTempFile("dataeye", ".properties");
			params.deleteOnExit();
			Files.writeString(params.toPath(), "notice=hello\n");
			System.setProperty("dataeye.params", params.getPath());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void luaReachesEachAnalyticsCall() {
		// Each call gets its own handler id so that lua(n) picks out one call's answer; the JSON
		// array carries the method's arguments, and LuaCall appends the handler last.
		LuaCall.call("DataEyeInfo", "getParam", "[\"notice\"]", 1);
		LuaCall.call("DataEyeInfo", "passBegin", "[4,\"cave\"]", 2);
		LuaCall.call("DataEyeInfo", "passEnd", "[true,\"cave\"]", 3);
		LuaCall.call("DataEyeInfo", "event", "[\"shop\"]", 4);
		LuaCall.call("DataEyeInfo", "eventStart", "[\"boss\"]", 5);
		LuaCall.call("DataEyeInfo", "eventEnd", "[\"boss\"]", 6);
		LuaCall.call("DataEyeInfo", "eventTime", "[\"boss\",1500]", 7);
		LuaCall.call("DataEyeInfo", "post", "[\"acc\",\"Ann\",\"12\",3,\"s1\"]", 8);
		// Only getParam answers with a value; each of the other calls releases its handler with
		// the empty string.
		assertEquals("hello", lua(1));
		for (int rhand = 2; rhand <= 8; rhand++) {
			assertEquals("", lua(rhand));
		}
		// logged matches any entry under the tag, so these checks do not depend on the order of
		// the log; the three DCAccount lines all come from the single post call.
		for (String call : new String[] {"DCLevels.begin 4 cave", "DCLevels.complete cave", "DCEvent.onEvent shop",
				"DCEvent.onEventBegin boss", "DCEvent.onEventEnd boss", "DCEvent.onEventDuration boss 1500",
				"DCAccount.setGameServer s1", "DCAccount.setLevel 12", "DCAccount.login acc"}) {
			assertTrue(call, logged("DataEye", call));
		}
	}

	@Test
	public void failedLevelBadPostLevelAndMissingParam() {
		LuaCall.call("DataEyeInfo", "passEnd", "[false,\"cave\"]", 1);
		assertTrue(logged("DataEye", "DCLevels.fail cave "));
		assertFalse(logged("DataEye", "DCLevels.complete cave"));
		LuaCall.call("DataEyeInfo", "post", "[\"acc\",\"Ann\",\"twelve\",3,\"s1\"]", 2);
		// A level of "twelve" is not a number; null means the handler was never released, so post
		// gave no answer.
		assertNull(lua(2));
		LuaCall.call("DataEyeInfo", "getParam", "[\"missing\"]", 3);
		// A key absent from the file answers the empty string rather than leaving the handler
		// unanswered.
		assertEquals("", lua(3));
	}
}
