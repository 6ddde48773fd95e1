/*
 * Connects Lua scripts in a Cocos2d-x game to the UC game SDK for login, payment, logout and exit.
 * Lua calls the static call method with a method name, a JSON array of arguments and a Lua
 * function handle. The named public method is looked up by reflection and run on the UI thread,
 * with the array elements followed by the handle as its arguments. Results go back through
 * callBack, which runs the Lua function on the GL thread and then releases its handle. init must
 * run first, because call does nothing while no instance exists. A pay request keeps its handle in
 * a field so that the shared payment listener can answer it later.
 */
package com.lansabex;

import android.content.Intent;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.dataeye.DCAccount;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDK {
    private static final String LOG = "com.lansabex.SDK";
    public static final String NAME = "uc2";
    private static SDK instance = null;
    private Cocos2dxActivity context;
    private JSONObject	luaParam = null;
    private String		notifyUrl = "http://203.0.113.10/admin/uc2pay";
    /**
     * The map is keyed by name alone, so for overloaded names only the last method that getMethods
     * returns is kept. Inherited public methods, such as those of Object, can also be reached by
     * name.
     */
    private HashMap<String, Method> methodMap = new HashMap<String, Method>();
    public SDK(Cocos2dxActivity ctx) {
        context = ctx;
        Method[] list = this.getClass().getMethods();
        for (final Method method : list) {
            methodMap.put(method.getName(), method);
        }
    }


    /**
     * Only the first call creates the instance. Later calls, even with a different activity, are
     * ignored.
     */
    public static void init(Cocos2dxActivity ctx) {
        if(instance == null) {
            instance = new SDK(ctx);
        }
    }

    public static SDK getInstance() {
        return instance;
    }

    /**
     * json must be a JSON array whose elements match the target's leading parameters in order and
     * type, and the handle is added as the last argument. For example, call("pay",
     * "[1,7,6,{...}]", h) invokes pay(1, 7, 6, thatObject, h). A parse error or a mismatch in
     * argument count or type is caught and only printed, so the Lua function is then never called.
     */
    public static void call(final String methodName, final String json, final int rhand) {
        if(instance == null) {
            Log.e(LOG, "SDK not init");
            return;
        }
        // The name is checked on the caller's thread, so an unknown name is logged without posting
        // any work.
        if(!instance.methodMap.containsKey(methodName)) {
            Log.e(LOG, methodName + "not find");
            return;
        }
        instance.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Method method = instance.methodMap.get(methodName);
                try {
                    ArrayList<Object> args = new ArrayList<Object>();
                    JSONArray obj = new JSONArray(json);
                    for (int i = 0; i < obj.length(); i++) {
                        args.add(obj.get(i));
                    }
                    args.add(rhand);
                    method.invoke(instance, args.toArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void platform(int rhand) {
        callBack(rhand, NAME);
    }

    /**
     * Stores the Lua parameters and, if they hold notifyUrl, replaces the default URL that later
     * pay calls send, so this should run before pay. Lua is answered at once with {"isExit":true},
     * before the SDK is initialised. The result of initSDK is only logged.
     */
    public void initData(JSONObject param, int rhand) {
        try {
            luaParam = param;
            if(luaParam.has("notifyUrl"))
                notifyUrl = luaParam.getString("notifyUrl");
            JSONObject info = new JSONObject();
            info.put("isExit" , true);
            callBack(rhand, info.toString());

            UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
            GameParamInfo gpi = new GameParamInfo();
            gpi.setCpId(48104);
            gpi.setGameId(550217);
            gpi.setServerId(0);

            UCCallbackListener<String> listener = new UCCallbackListener<String>(){
                @Override
                public void callback(int statuscode, String data) {
                    Log.e("UCGameSDK","UCGameSDK Login msg:"+data+",code:"+statuscode+"\n");
                }};
            try {
                UCGameSDK.defaultSDK().setLogoutNotifyListener(
                        new UCCallbackListener<String>() {
                            @Override
                            public void callback(int statuscode, String data) {
                            }

                        });
                UCGameSDK.defaultSDK().initSDK(context, UCLogLevel.ERROR, false, gpi, listener);
            } catch (UCCallbackListenerNullException e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void autoLogin(int rhand) {

    }

    /**
     * On status 0 it sends Lua a one-element JSON array holding the session id and shows the
     * floating button at 100,50. Any other status sends an empty array. In both cases backGame
     * runs afterwards.
     */
    public void login(int rhand) {
        final int hand = rhand;
        UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {

            @Override
            public void callback(int statuscode, String data) {
                Log.e("UCGameSDK", "UCGameSdk code=" + statuscode + ",msg=" + data);
                if (statuscode == 0) {
                    String sid = UCGameSDK.defaultSDK().getSid();
                    JSONArray ar = new JSONArray();
                    ar.put(sid);
                    callBack(hand, ar.toString());
                    try {
                        UCGameSDK.defaultSDK().createFloatButton(context,new UCCallbackListener<String>(){
                            @Override
                            public void callback(int statuscode, String data) {
                                Log.d("SelectServerActivity`floatButton Callback","statusCode == "+statuscode+"  data == "+data);
                                backGame();
                            }});
                        UCGameSDK.defaultSDK().showFloatButton(context,100,50,true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // No session: an empty list, so Lua still hears back and the handler is released.
                    callBack(hand, new JSONArray().toString());
                }
                backGame();
            }
        };
        try {
            UCGameSDK.defaultSDK().login(context, loginCallbackListener);
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs out of both the analytics account and the UC SDK. No result is sent to Lua for rhand.
     */
    public void logoff(int rhand) {
        DCAccount.logout();
        try {
            UCGameSDK.defaultSDK().logout();
            return;
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    public void post(JSONObject param, int rhand) {

    }

    /**
     * Holds the handle of the latest pay call. A second pay before the first is answered
     * overwrites it, so only the newer handle gets the reply.
     */
    private int payRhand = 0;
    private String payOrder = "";
    private final SecureRandom orderRandom = new SecureRandom();

    //服务器id 商品id 金额 玩家信息表 hand
    //玩家信息表 user
    public void pay(int sid, int id, int rmb, JSONObject info, int rhand) {
        try {
            payRhand = rhand;

            // The custom order tag is sid_uid_id_rmb_ followed by four random digits. For example,
            // sid 1, uid "u9", id 7 and rmb 6 give "1_u9_7_6_" plus digits such as "0382". info
            // must hold uid, name and level; a missing key throws JSONException and no payment is
            // started.
            payOrder = sid + "_" + info.getString("uid") + "_" + id + "_" + rmb + "_";
            for (int i = 0; i < 4; i++) {
                payOrder += orderRandom.nextInt(10);
            }

            PaymentInfo pInfo = new PaymentInfo();
            pInfo.setCustomInfo(payOrder);
            pInfo.setServerId(0);
            pInfo.setRoleId(info.getString("uid"));
            pInfo.setRoleName(info.getString("name"));
            pInfo.setGrade(info.getString("level"));
            pInfo.setNotifyUrl(notifyUrl);
            // rmb is passed on unchanged as the amount, and the server id is always 0 here
            // whatever sid is.
            pInfo.setAmount(rmb);

            try {
                UCGameSDK.defaultSDK().pay(context, pInfo, payListener);
            } catch (UCCallbackListenerNullException e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Status -703 returns to the game and -702 ends the process. Any other status does nothing,
     * and rhand is never answered.
     */
    public void exit(int rhand) {
        UCGameSDK.defaultSDK().exitSDK(context, new UCCallbackListener<String>() {
            @Override
            public void callback(int statuscode, String data) {
                if (-703 == statuscode) {
                    // 继续
                    backGame();
                } else if (-702 == statuscode) {
                    // 退出游戏
                    System.exit(0);
                }
            }
        });
    }

    /**
     * Bridge test target that shows how a JSON array like ["u",1.5,2,true] maps onto typed
     * parameters. It replies with the formatted message and the number 100.
     */
    public void test(String url, double x, int y, boolean z, int rhand) {
        String str = "test method" + url + "," + x + "," + y + "," + z;
        Log.e(LOG, str);
        JSONObject obj = new JSONObject();
        try {
            obj.put("msg", str);
            obj.put("int", 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callBack(rhand, obj.toString());
    }

    /**
     * Each handle is released right after its single call, so a handle must be answered at most
     * once.
     */
    private void callBack(final int rhand, final String param) {
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(rhand, param);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(rhand);
            }
        });
    }


    /**
     * Only status 0 answers Lua, with an empty string through payRhand; for other statuses the
     * handle is left unanswered. backGame runs for every status.
     */
    private UCCallbackListener<OrderInfo> payListener = new UCCallbackListener<OrderInfo>() {
        @Override
        public void callback(int statuscode, OrderInfo orderInfo) {
            if (statuscode == 0) {
                if (orderInfo != null) {
                    orderInfo.getOrderId();
                    orderInfo.getOrderAmount();
                    orderInfo.getPayWay();
                    orderInfo.getPayWayName();
                }
                context.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(payRhand, "");
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(payRhand);
                    }
                });
            }
            backGame();
        }
    };
    /**
     * Starts NotisActivity from the game activity. It is called after login, after float button
     * events, after every payment result and when exit is cancelled.
     */
    public void backGame(){
        Intent intent = new Intent(context, NotisActivity.class);
        context.startActivity(intent);
    }
}
