/*
 * Checks the push module inside a Robolectric Activity: init and the notification builder, how the
 * registration id is answered and cached, the push switch, and which push broadcasts reach the
 * host and script once receiveMsg has handed over a callback.
 */
package com.prilavex.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.prilavex.RecordingCallback;

import io.dcloud.PandoraEntry;
import io.dcloud.feature.uniapp.UniSDKInstance;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JPushEngineTest {
    private PandoraEntry activity;
    private JPushEngine engine;
    private final RecordingCallback callback = new RecordingCallback();

    /**
     * Each test gets a new Activity, with the same page instance in both fields as the host would
     * set them.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PandoraEntry.class).setup().get();
        UniSDKInstance instance = new UniSDKInstance(activity);
        engine = new JPushEngine();
        engine.mUniSDKInstance = instance;
        engine.mWXSDKInstance = instance;
    }

    /**
     * The preferences file named after the package, where the tests expect the module to cache
     * regId.
     */
    private SharedPreferences cache() {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Idling the main looper delivers the queued broadcast, so the receivers have run before any
     * assertion.
     */
    private void broadcast(String action, String extra) {
        activity.sendBroadcast(new Intent(action).setPackage(activity.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initJpushRegistersAndSetsBuilderOne() {
        engine.initJpush();

        assertFalse(JPushInterface.getRegistrationID(activity).isEmpty());
        BasicPushNotificationBuilder builder = JPushInterface.getPushNotificationBuilder(1);
        assertEquals(R.drawable.push1, builder.statusBarDrawable);
        // Builder 1 is expected to combine both the default sound and the default vibration flags.
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, builder.notificationDefaults);
    }

    @Test
    public void getRegIdAsksThePushClientAndCachesItsAnswer() {
        engine.initJpush();
        engine.getRegId(callback);

        String id = JPushInterface.getRegistrationID(activity);
        // Exactly one answer is expected, given through the one-shot invoke, equal to the client's
        // own id and then found in the cache.
        assertEquals(List.of("invoke " + id), callback.calls);
        assertEquals(id, cache().getString("regId", null));
    }

    @Test
    public void getRegIdAnswersFromTheCacheWhileItHoldsAnId() {
        // commit writes synchronously, so the cached id exists before initJpush. The expected
        // answer "cached" shows that the cache wins over the client's id.
        cache().edit().putString("regId", "cached").commit();
        engine.initJpush();
        engine.getRegId(callback);

        assertEquals(List.of("invoke cached"), callback.calls);
    }

    @Test
    public void stopAndStartSwitchPush() {
        // Stopping before any init is expected to work and to be reported by isStoppedJpush.
        engine.stopJpush();
        assertTrue(engine.isStoppedJpush());
        engine.startJpush();
        assertFalse(engine.isStoppedJpush());
    }

    @Test
    public void openedNotificationStartsTheHostAndReachesScriptEachTime() {
        engine.receiveMsg(callback);
        broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"id\":1}");
        broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"id\":2}");

        Application application = activity.getApplication();
        // Two opens should give two starts of the entry Activity, each carrying
        // FLAG_ACTIVITY_NEW_TASK.
        for (int i = 0; i < 2; i++) {
            Intent started = shadowOf(application).getNextStartedActivity();
            assertEquals(PandoraEntry.class.getName(), started.getComponent().getClassName());
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // Both answers come through invokeAndKeepAlive, so one callback serves every later open,
        // in broadcast order.
        assertEquals(Arrays.asList("keepAlive {\"id\":1}", "keepAlive {\"id\":2}"), callback.calls);
    }

    @Test
    public void openedNotificationWhoseExtraParsesToNullDoesNothing() {
        engine.receiveMsg(callback);
        // "null" is valid JSON that parses to null. Such an extra should start nothing and answer
        // nothing.
        broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, "null");

        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertTrue(callback.calls.isEmpty());
    }

    @Test
    public void receivedMessagesAndNotificationsHaveNoVisibleEffect() {
        engine.receiveMsg(callback);
        // A received message and a received notification should neither start an Activity nor
        // answer script.
        broadcast(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"id\":1}");
        broadcast(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"id\":2}");

        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertTrue(callback.calls.isEmpty());
    }
}
