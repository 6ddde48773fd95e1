// Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt here). Sign-in is local:
// login opens a session with a new id; pay always answers unpaid; exitSDK answers "continue";
// the float button is only logged.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

/**
 * One shared instance keeps the session id: login sets a fresh random UUID, getSid reads it, and
 * logout clears it back to null; each listener is answered at once on the calling thread, before
 * the method returns.
 */
public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	private static final UCGameSDK sdk = new UCGameSDK();
	private String sid = null;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i(TAG, "setOrientation " + orientation);
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		Log.i(TAG, "setLogoutNotifyListener");
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		Log.i(TAG, "initSDK " + info);
		listener.callback(0, "init success");
	}

	public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		sid = UUID.randomUUID().toString();
		Log.i(TAG, "login " + sid);
		listener.callback(0, "login success");
	}

	public String getSid() {
		return sid;
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) {
		Log.i(TAG, "createFloatButton");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) {
		Log.i(TAG, "showFloatButton " + x + "," + y + " " + visible);
	}

	public void logout() throws UCCallbackListenerNullException {
		Log.i(TAG, "logout " + sid);
		sid = null;
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		Log.i(TAG, "pay " + info);
		listener.callback(-500, null);
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		Log.i(TAG, "exitSDK");
		listener.callback(-703, "continue");
	}
}
