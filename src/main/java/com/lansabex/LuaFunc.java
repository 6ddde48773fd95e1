package com.lansabex;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * An object whose public methods Lua calls through LuaCall; each takes the Lua handler last.
 */
public class LuaFunc
{
	protected Cocos2dxActivity context = DataEye.context;

	public void callBack(final int rhand)
	{
		callBack(rhand, "");
	}

	public void callBack(final int rhand, final String param)
	{
		context.runOnGLThread(new Runnable() {
			public void run()
			{
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(rhand, param);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(rhand);
			}
		});
	}
}
