/*
 * Receives JPush broadcasts and sorts them by intent action. The registration-id broadcast is
 * accepted without any work, custom messages and received notifications go to
 * receivingNotification, and opened notifications go to openNotification. Both handlers only parse
 * the extras JSON into a JPushEntity and keep nothing. Unlike the driver-side receiver, this one
 * starts no activity and forwards nothing to JavaScript, and actions not listed are ignored.
 */
package com.prilavex.jpush.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.prilavex.jpush.entity.JPushEntity;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (nm == null) {
            // nm is fetched lazily, once per receiver instance.
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            //在这里可以做些统计，或者做些其他工作
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //收到自定义消息
            receivingNotification(context,bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            //收到通知
            receivingNotification(context,bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //打开通知
            openNotification(context,bundle);
        }
    }

    /**
     * 打开通知栏
     */
    private void openNotification(Context context, Bundle bundle) {
        String ext = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // fastjson returns null here when the extras string is null or empty.
        JPushEntity entity = JSON.parseObject(ext, new TypeReference<JPushEntity>() {
        });
    }

    /**
     * 接收通知
     */
    private void receivingNotification(Context context, Bundle bundle) {
        //要传输的JPushEntity信息
        String ext = bundle.getString(JPushInterface.EXTRA_EXTRA);
        JPushEntity entity = JSON.parseObject(ext, new TypeReference<JPushEntity>() {
        });
    }

}
