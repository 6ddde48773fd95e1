package com.lansabex;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Holds the running game, which Main sets when it starts.
 */
public class DownloadApk
{
	public static Cocos2dxActivity context = null;
}
