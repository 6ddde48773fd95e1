/*
 * Game activity that loads the native library and, on first creation, hands itself to the static
 * helper classes, sets up analytics and push, and registers the Lua-callable objects. A second
 * instance finishes at once when DataEye.context is already set, leaving the first one in charge.
 * Each resume clears queued and shown notifications, and the minute-tick receiver registered in
 * onCreate is unregistered in onDestroy.
 */
package com.lansabex;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.dataeye.DCAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Main extends Cocos2dxActivity {
	private BroadcastReceiver broadcastReceiver = null;
	static {
		// Loaded in a static block, so the native code is present before any instance runs.
		System.loadLibrary("game");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		if(DataEye.context != null)
		{
			finish();
		}else
		{
			isResume = true;
			DownloadApk.context = Main.this;
			Notis.init(Main.this);
			SDK.init(Main.this);
			VideoActivity.context = this;
			DataEye.context = this;
			DCAgent.setReportMode(2);
			JPushInterface.init(getApplicationContext());
			LuaCall.add(new ApkInfo());
			LuaCall.add(new DataEyeInfo());
			
			// ACTION_TIME_TICK arrives once a minute and only to receivers registered in code, so
			// the service check runs every minute while this activity is alive.
			IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
			broadcastReceiver = new MyBroadcastReceiver();
			registerReceiver(broadcastReceiver, intentFilter);
			
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	
	protected void onResume(){
		super.onResume();
		DCAgent.onResume(this);
		// Coming back to the game drops queued local messages and clears those already shown.
		Notis.remove();
	}
	
	protected void onPause(){
		super.onPause();
		DCAgent.onPause(this);
	}
	
	protected void onDestroy()
	{
		JPushInterface.onKillProcess(this);
		DCAgent.onKillProcessOrExit();
		// Only the first instance registered it.
		if(broadcastReceiver != null)
		{
			unregisterReceiver(broadcastReceiver);
		}
		super.onDestroy();
	}
}
