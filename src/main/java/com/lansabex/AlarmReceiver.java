/*
 * On each alarm broadcast, queues one random entry of TIPS as a notification through Notis.push
 * with no delay.
 */
package com.lansabex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
	public static final String[] TIPS = 
	{
		"嘿！我的圣斗士需要您的呼唤！",
		"放开那女神，看招吧！",
		"美味开始啦！",
		"好东西都在神秘商店的哦！",
		"主银主银，好像发现了什么宝物！",
	};

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// Math.random() is below 1, so with five tips the index runs from 0 to 4.
		int i = (int) Math.floor(TIPS.length * Math.random());
		Notis.push(TIPS[i], 0);
	}

}
