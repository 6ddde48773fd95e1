/*
 * On each broadcast it receives, looks for NotisService among the running services and starts it
 * when it is absent, so the notification service comes back after being stopped.
 */
package com.lansabex;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		boolean isServiceRunning = false;  
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
        
        // Integer.MAX_VALUE asks for every running service; the class name must match
        // NotisService's full name exactly.
        for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) 
        {  
            if ("com.lansabex.NotisService".equals(service.service.getClassName()))
            {
                isServiceRunning = true;  
            }
        }  
          
        if (!isServiceRunning) 
        {  
            Intent i = new Intent(context, NotisService.class);  
            context.startService(i);  
        }  
	}

}
