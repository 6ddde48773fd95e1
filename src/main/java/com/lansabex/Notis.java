/*
 * Static bridge from Lua to device features: app version and Wi-Fi MAC lookups answered through
 * Lua handles, opening a URL, toggling JPush, a wake-up alarm, vibration and a local notification
 * queue. Queued messages sit in msgList until loop subtracts elapsed time from each and passes
 * expired ones to sendMsg. Creating the instance binds and starts NotisService.
 */
package com.lansabex;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.MediaStore.Audio;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Every static method uses context, so init must run first (push alone drops its message before
 * it); the single instance is made in push and sends what loop releases.
 */
public class Notis 
{
	
	private static Cocos2dxActivity context = null;
	private static Notis instance = null;
	/**
	 * push and remove change this list on the UI thread; loop changes it on whatever thread calls
	 * it.
	 */
	public static ArrayList<NotisVo> msgList = new ArrayList<NotisVo>();
	/**
	 * Never changed, so every notify uses id 0 and a new message replaces the one already shown.
	 */
	private int id = 0;
	private ServiceConnection conn=null;
	public static void init(Cocos2dxActivity c)
	{
		context = c;
	}
	
	public static void ver(final int rhand)
	{
		// An unknown package is only logged and leaves version empty; the Lua function is called
		// once and then released, so rhand cannot be used again.
		PackageManager packageManager = context.getPackageManager();
		String version = "";
		PackageInfo packInfo;
		try 
		{
			packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
			version = packInfo.versionName;
		} catch (NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(rhand, version);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(rhand);
	}
	
	public static void mac(final int rhand)
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// null on a device without Wi-Fi.
		NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Only a connected Wi-Fi network yields a MAC; otherwise Lua receives an empty string.
		boolean isWifi = wifiNetwork != null && wifiNetwork.getState() == NetworkInfo.State.CONNECTED;
		
		String mac = "";
		if(isWifi)
		{
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (!wifiMgr.isWifiEnabled()) 
			{
				wifiMgr.setWifiEnabled(true);
			}
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			mac = wifiInfo.getMacAddress();
		}
			
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(rhand, mac);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(rhand);
	}
	
	public static void url(final String url)
	{
		// The browser is started on the UI thread, so url returns before it opens.
		context.runOnUiThread(new Runnable() {
			public void run()
			{
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				context.startActivity(browserIntent);
			}
		});
	}
	
	public static void enable(float enabled)
	{
		// The value comes from Lua as a float: exactly 1 resumes push, and any other value stops
		// it.
		if(enabled == 1)
		{
			JPushInterface.resumePush(context.getApplicationContext());
		}else 
		{
			JPushInterface.stopPush(context.getApplicationContext());
		}
	}
	
	public static void clock(float hours)
	{
		AlarmManager am;
		am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("android.alarm.demo.action");
		// FLAG_CANCEL_CURRENT with request code 0 cancels the previous intent, so only the latest
		// clock call stays scheduled.
		PendingIntent sender= PendingIntent.getBroadcast(context,0,intent, PendingIntent.FLAG_CANCEL_CURRENT);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		
		int hour = calendar.get(Calendar.HOUR);
		int ap = calendar.get(Calendar.AM_PM);
		
		// HOUR is 0 to 11 and AM_PM is 0 before noon. At 9 AM it adds 3 and fires at noon; at 8 PM
		// it adds 4 and fires at midnight; at 3 PM it adds 7 - 3 = 4 and fires at 7 PM. Minutes
		// are kept.
		if(hour >= 7 || ap == 0)
		{
			calendar.add(Calendar.HOUR, 12 - hour);
		}
		else
		{
			calendar.add(Calendar.HOUR, 7 - hour);
		}
		
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
	}
	
	/**
	 * time is truncated to a whole number; loop counts it down by elapsed and sends once it
	 * reaches 0, so a 0 goes out on the next loop. An alarm that fires after the process was killed
	 * comes before init, with no game to show it, and is dropped.
	 */
	public static void push(final String msg, final float time)
	{
		if(context == null)
		{
			return;
		}
		context.runOnUiThread(new Runnable() {
			public void run()
			{
				// Created lazily on the UI thread, so the binding and the service start happen
				// once, on the first push.
				if(instance == null)
				{
					instance = new Notis();
				} 
				NotisVo vo = new NotisVo();
				vo.setMsg(msg);
				vo.setTime((int) time);
				msgList.add(vo);
			}
		});
	}
	
	public static void remove()
	{
		context.runOnUiThread(new Runnable() {
			public void run()
			{
				msgList.clear();
				NotificationManager mNotificationManager =
					(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotificationManager.cancelAll();
			}
		});
		
		
	}
	
	public static void loop(int elapsed)
	{
		Log.v("Notis", "loop");
		// Expired entries are collected and removed after the scan, because removing through
		// msgList during the iteration would throw ConcurrentModificationException.
		ArrayList<NotisVo> removeList = new ArrayList<NotisVo>();
		Iterator<NotisVo> iter = msgList.iterator();
		NotisVo vo;
		while (iter.hasNext()) 
		{
			vo = iter.next();
			vo.setTime(vo.getTime() - elapsed);
			// With time 5 and elapsed 3, the first loop leaves 2; the second reaches -1 and the
			// message is sent.
			if(vo.getTime() <= 0)
			{
				removeList.add(vo);
			}
		}
		iter = removeList.iterator();
		while (iter.hasNext()) 
		{
			vo = iter.next();
			// instance is set here because entries enter msgList only through push, which creates
			// it first.
			instance.sendMsg(vo.getMsg());
			msgList.remove(vo);
		}
	}
	
	public static void vibrate(final float milliseconds)
	{
		context.runOnUiThread(new Runnable() {
			public void run()
			{
				Vibrator vib = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
				vib.vibrate((long) milliseconds);
			}
		});
	}
	
	public static void vibrate(final String json)
	{
		context.runOnUiThread(new Runnable() {
			public void run()
			{
				long[] pattern;
				try 
				{
					// The JSON array alternates wait and vibrate durations in milliseconds,
					// starting with a wait; malformed JSON is logged and nothing vibrates.
					JSONArray arr = new JSONArray(json);
					pattern = new long[arr.length()];
					for (int i = arr.length() - 1; i >= 0; i--) 
					{
						pattern[i] = arr.getLong(i);
					}
				} catch (JSONException e) 
				{
					e.printStackTrace();
					return;
				}
				Vibrator vib = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
				// A repeat index of -1 plays the pattern once.
				vib.vibrate(pattern, -1);
			}
		});
	}
	
	public Notis()
	{
		// Both callbacks are empty; the connection exists only so the service can be bound with
		// BIND_AUTO_CREATE.
		conn = new ServiceConnection() {
			public void onServiceDisconnected(ComponentName name) {
				}
            public void onServiceConnected(ComponentName name, IBinder service) {
            }
			};
		// Bound through the application, which outlives the activity, as this instance does.
		context.getApplicationContext().bindService(new Intent(context, NotisService.class), conn, Context.BIND_AUTO_CREATE);
		// Starting the service as well as binding it keeps it running after it is unbound.
		context.startService(new Intent(context, NotisService.class));
	}
	
	public void sendMsg(String msg)
	{
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
		// The icon and app name are looked up by resource name at run time, so a missing app_name
		// string makes getText throw.
		int icon = context.getResources().getIdentifier("icon", "drawable", context.getPackageName());
		CharSequence tickerText = msg;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		notification.defaults|=Notification.DEFAULT_SOUND;

		notification.sound=Uri.withAppendedPath(Audio.Media.INTERNAL_CONTENT_URI, "6");

		notification.defaults|=Notification.DEFAULT_VIBRATE;

		notification.vibrate=new long[]{0,100,200,300};

		int appName = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
		CharSequence contentTitle = context.getResources().getText(appName);
		CharSequence contentText = msg;
		Intent notificationIntent = new Intent();
		notificationIntent.setComponent(new ComponentName(context.getPackageName(), "com.lansabex.NotisActivity"));
		// Tapping opens com.lansabex.NotisActivity; request code 0 and flags 0 reuse one
		// PendingIntent for every message.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(contentTitle)
				.setContentText(contentText).setContentIntent(contentIntent).build();
		mNotificationManager.notify(id, notification);
	}
	
}
