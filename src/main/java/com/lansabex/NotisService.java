package com.lansabex;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * While it runs, calls Notis.loop once a second on the main thread, where Notis.push adds to the
 * same list.
 */
public class NotisService extends Service
{
	private final Handler handler = new Handler();
	private final Runnable tick = new Runnable() {
		public void run()
		{
			Notis.loop(1);
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public void onCreate()
	{
		super.onCreate();
		handler.postDelayed(tick, 1000);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onDestroy()
	{
		handler.removeCallbacks(tick);
		super.onDestroy();
	}
}
