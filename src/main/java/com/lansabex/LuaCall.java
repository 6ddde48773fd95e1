package com.lansabex;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Lua calls a public method of a registered LuaFunc, named by its class's simple name, with a JSON
 * array of arguments and the Lua handler last, as SDK.call does for SDK.
 */
public class LuaCall
{
	private static final String LOG = "com.lansabex.LuaCall";
	private static HashMap<String, LuaFunc> funcMap = new HashMap<String, LuaFunc>();

	public static void add(LuaFunc func)
	{
		funcMap.put(func.getClass().getSimpleName(), func);
		Log.i(LOG, "add " + func.getClass().getSimpleName());
	}

	public static void call(final String name, final String methodName, final String json, final int rhand)
	{
		final LuaFunc func = funcMap.get(name);
		Method found = null;
		for (Method method : func == null ? new Method[0] : func.getClass().getMethods())
		{
			if (method.getName().equals(methodName))
			{
				found = method;
			}
		}
		if (found == null)
		{
			Log.e(LOG, name + "." + methodName + " not find");
			return;
		}
		final Method method = found;
		func.context.runOnUiThread(new Runnable() {
			public void run()
			{
				try
				{
					ArrayList<Object> args = new ArrayList<Object>();
					JSONArray obj = new JSONArray(json);
					for (int i = 0; i < obj.length(); i++)
					{
						args.add(obj.get(i));
					}
					args.add(rhand);
					method.invoke(func, args.toArray());
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
}
