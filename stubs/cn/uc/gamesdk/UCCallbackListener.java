// Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt here): the answer to a
// call of UCGameSDK.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int statuscode, T data);
}
