// Stand-in for the cocos2d-x engine's activity (not served by any registry): a plain Activity
// with no GL view; jobs for the GL thread run on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
	private static final String TAG = "Cocos2dxActivity";
	protected boolean isResume = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate " + getClass().getName());
	}

	public void runOnGLThread(Runnable runnable) {
		Log.d(TAG, "runOnGLThread");
		runOnUiThread(runnable);
	}
}
