/*
 * Drives both modules end to end as the host and script would, printing every answer instead of
 * asserting on it. One page instance over a freshly set-up Activity fills both instance fields of
 * each module. The push module goes through init, the id lookup, the stop and start switch and one
 * opened notification. The reporting module then runs a fixed sequence of steps on the order read
 * from the file.
 */
package com.prilavex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prilavex.jpush.JPushEngine;
import com.prilavex.zjxl.ZjxlEngine;
import com.prilavex.zjxl.entity.BulletinOrderEntity;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.PandoraEntry;
import io.dcloud.feature.uniapp.UniSDKInstance;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the host's part: runs PandoraEntry, hands the modules their instance and calls their JS
 * methods as script would, printing each answer. Run with -Dorder=FILE (an order as JSON) and
 * optionally -Dextra=JSON (the opened notification's extra).
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // setup() runs the Activity through create, start and resume, so the modules get a live
        // Activity as their Context.
        PandoraEntry activity = Robolectric.buildActivity(PandoraEntry.class).setup().get();
        UniSDKInstance instance = new UniSDKInstance(activity);

        JPushEngine push = new JPushEngine();
        push.mUniSDKInstance = instance;
        push.mWXSDKInstance = instance;
        push.initJpush();
        push.getRegId(print("getRegId"));
        System.out.println("isStoppedJpush: " + push.isStoppedJpush());
        push.stopJpush();
        System.out.println("after stopJpush, isStoppedJpush: " + push.isStoppedJpush());
        push.startJpush();
        System.out.println("after startJpush, isStoppedJpush: " + push.isStoppedJpush());
        push.receiveMsg(print("receiveMsg"));
        // setPackage keeps the broadcast inside this app. Without -Dextra the extra is {"id":1}.
        activity.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(activity.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, System.getProperty("extra", "{\"id\":1}")));
        // The broadcast is only queued on the main looper, so idling it delivers the broadcast
        // before the started Activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity gives null when nothing was started, hence the "nothing" branch.
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        System.out.println("started: " + (started == null ? "nothing" : started.getComponent().getClassName()));

        ZjxlEngine zjxl = new ZjxlEngine();
        zjxl.mUniSDKInstance = instance;
        zjxl.mWXSDKInstance = instance;
        zjxl.init();
        // -Dorder is required: without it getProperty gives null and Paths.get throws a
        // NullPointerException. The file must hold a JSON object.
        JSONObject order = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("order")))));
        // The order is start, send, pause, restart, send, stop. Each step acts on the state the
        // one before it left, so reordering changes the answers.
        for (int type : new int[]{1, 2, 4, 5, 2, 3}) {
            // The same JSONObject is reused with only type overwritten, and toJavaObject builds a
            // fresh entity for every step.
            order.put("type", type);
            zjxl.sdkAction(order.toJavaObject(BulletinOrderEntity.class), print("sdkAction type " + type));
        }
    }

    /**
     * Labels each printed answer with its call, and marks answers given through invokeAndKeepAlive
     * so repeated answers stand out.
     */
    private static JSCallback print(String call) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println(call + ": " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println(call + " (kept alive): " + data);
            }
        };
    }
}
