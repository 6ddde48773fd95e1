/*
 * Gives Lua access to the DataEye analytics library: each public method forwards its arguments to
 * DCLevels, DCEvent or DCAccount and then answers the Lua handle rhand through callBack. Only
 * getParam passes a value back. The constructor resumes the agent and requests an update of the
 * config parameters that getParam reads.
 */
package com.lansabex;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dataeye.DCConfigParams;
import com.dataeye.DCEvent;
import com.dataeye.plugin.DCLevels;

public class DataEyeInfo extends LuaFunc
{
	
	public DataEyeInfo() {
		DCAgent.onResume(context);
		DCConfigParams.update();
	}
	
	public void getParam(String name, final int rhand)
	{
		// A parameter that is not present comes back to Lua as an empty string.
		final String v = DCConfigParams.getParameterString(name, "");
		callBack(rhand, v);
	}
	
	public void passBegin(int id, String name, final int rhand)
	{
		DCLevels.begin(id, name);
		callBack(rhand);
	}
	
	public void passEnd(boolean completed, String name, final int rhand)
	{
		if(completed)
		{
			DCLevels.complete(name);
		}else {
			// A failed level is reported with an empty reason.
			DCLevels.fail(name, "");
		}
		callBack(rhand);
	}
	
	public void event(String eventId, final int rhand)
	{
		DCEvent.onEvent(eventId);
		callBack(rhand);
	}
	
	public void eventStart(String eventId, final int rhand)
	{
		DCEvent.onEventBegin(eventId);
		callBack(rhand);
	}
	
	public void eventEnd(String eventId, final int rhand)
	{
		DCEvent.onEventEnd(eventId);
		callBack(rhand);
	}

	public void eventTime(String eventId, int millisecond, final int rhand)
	{
		DCEvent.onEventDuration(eventId, millisecond);
		callBack(rhand);
	}
	
	public void post(String account, final String name, String level, float vipLevel, String server, final int rhand)
	{
		DCAccount.setGameServer(server);
		// level must hold a decimal integer; otherwise parseInt throws NumberFormatException and
		// callBack is never reached, so rhand gets no answer.
		DCAccount.setLevel(Integer.parseInt(level));
		DCAccount.login(account);
		callBack(rhand);
	}

}
