/*
 * Dispatches JPush broadcasts by intent action. Custom messages and received notifications go to
 * receivingNotification. An opened notification goes to openNotification, which launches
 * PandoraEntry and passes the raw extras JSON to JPushEngine.sendMsg for the JavaScript callback
 * stored by receiveMsg. Other actions are ignored.
 */
package com.prilavex.driver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.prilavex.jpush.JPushEngine;
import com.prilavex.jpush.entity.JPushEntity;

import io.dcloud.PandoraEntry;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();

            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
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
        // EXTRA_EXTRA holds the push's custom fields as a JSON string; when it is null or empty,
        // fastjson yields null and nothing is launched.
        String ext = bundle.getString(JPushInterface.EXTRA_EXTRA);
        JPushEntity entity = JSON.parseObject(ext, new TypeReference<JPushEntity>() {
        });
        if (entity != null) {
            Intent intent = new Intent(context, PandoraEntry.class);
            // A receiver's context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // The unparsed string is forwarded rather than the entity, so JavaScript receives the
            // same JSON the push carried.
            JPushEngine.sendMsg(ext);
        }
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
