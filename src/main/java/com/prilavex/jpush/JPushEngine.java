/*
 * Exposes JPush control to uni-app JavaScript as a module: initialising the SDK and its
 * notification style, reading the registration id, and stopping, resuming or querying push.
 * Incoming pushes reach JavaScript through the static callback. receiveMsg stores it, and the
 * driver-side JPushReceiver calls sendMsg with the extras of an opened notification. Because the
 * field is static, the most recent receiveMsg call wins, and pushes that arrive before any
 * receiveMsg call are dropped.
 */
package com.prilavex.jpush;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.common.UniModule;

public class JPushEngine extends UniModule {
    private static JSCallback callback;

    @JSMethod(uiThread = false)
    public void initJpush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(mUniSDKInstance.getContext());
        setJPushNotifacationStyle();
    }

    @JSMethod(uiThread = true)
    public void getRegId(JSCallback jsCallback) {
        // The id is cached in a private preferences file named after the package. An empty cache
        // entry makes the method ask JPush and store whatever it returns, so an empty result is
        // asked for again on the next call.
        SharedPreferences sharedPreferences = mUniSDKInstance.getContext().getSharedPreferences(mUniSDKInstance.getContext().getPackageName(), Context.MODE_PRIVATE);
        String regId = sharedPreferences.getString("regId", "");
        if (regId == null || regId.equals("")) {
            regId = JPushInterface.getRegistrationID(mWXSDKInstance.getContext());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("regId", regId);
            editor.commit();
        }
        Log.e("deviceID", regId);
        jsCallback.invoke(regId);
        Log.e("UniApp插件测试", "获取regid");
    }

    @JSMethod(uiThread = false)
    public void startJpush() {
        JPushInterface.resumePush(mUniSDKInstance.getContext());
        Log.e("UniApp插件测试", "push启动");
    }

    @JSMethod(uiThread = false)
    public boolean isStoppedJpush() {
        Log.e("UniApp插件测试", "push状态：" + JPushInterface.isPushStopped(mUniSDKInstance.getContext()));
        return JPushInterface.isPushStopped(mUniSDKInstance.getContext());
    }

    @JSMethod(uiThread = false)
    public void stopJpush() {
        JPushInterface.stopPush(mUniSDKInstance.getContext());
        Log.e("UniApp插件测试", "push关闭");
    }

    @JSMethod(uiThread = false)
    public void receiveMsg(final JSCallback jsCallback) {
        callback = jsCallback;
        Log.e("UniApp插件测试", "接受消息");
    }

    /**
     * 设置推送样式（小图标，icon，声音等）
     */
    public void setJPushNotifacationStyle() {

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(mUniSDKInstance.getContext());

        //设置通知栏小图标
        builder.statusBarDrawable = R.drawable.push1;
        //设置声音及震动
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

        JPushInterface.setPushNotificationBuilder(1, builder);


    }

    public static void sendMsg(String extra) {
        if (callback != null) {
            // invokeAndKeepAlive keeps the callback usable, so each later opened notification
            // reaches the same JavaScript function.
            callback.invokeAndKeepAlive(extra);
        }
    }

}
