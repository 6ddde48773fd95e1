// Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt here): thrown when a
// call of UCGameSDK is given no listener.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
