/*
 * Checks the reporting module's answers to script for each step, with both init and auth required.
 * One shipping note, SN1, is driven through its states, and the shared callback list gathers
 * answers across calls within a test.
 */
package com.prilavex.zjxl;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.hdgq.locationlib.LocationOpenApi;
import com.prilavex.RecordingCallback;
import com.prilavex.zjxl.entity.BulletinOrderEntity;

import io.dcloud.PandoraEntry;
import io.dcloud.feature.uniapp.UniSDKInstance;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZjxlEngineTest {
    /**
     * STARTED and DONE differ only in time. A refusal carries just code 1.
     */
    private static final String STARTED = "invoke {\"time\":60,\"code\":0}";
    private static final String DONE = "invoke {\"time\":1,\"code\":0}";
    private static final String REFUSED = "invoke {\"code\":1}";

    private ZjxlEngine engine;
    private final RecordingCallback callback = new RecordingCallback();

    /** Each test starts on a platform where init has not run and no note is under way. */
    @Before
    public void setUp() throws Exception {
        // The platform's static init and note states would otherwise carry over from an earlier
        // test. Clearing application makes auth fail until init runs again.
        Field application = LocationOpenApi.class.getDeclaredField("application");
        application.setAccessible(true);
        application.set(null, null);
        Field states = LocationOpenApi.class.getDeclaredField("states");
        states.setAccessible(true);
        ((Map<?, ?>) states.get(null)).clear();
        engine = module(Robolectric.buildActivity(PandoraEntry.class).setup().get());
    }

    /**
     * Both instance fields get the same page instance, so any Context can be tried, including one
     * that is not an Activity.
     */
    private static ZjxlEngine module(android.content.Context context) {
        ZjxlEngine module = new ZjxlEngine();
        module.mUniSDKInstance = new UniSDKInstance(context);
        module.mWXSDKInstance = module.mUniSDKInstance;
        return module;
    }

    /** The order as the host builds it from script's object. */
    private static BulletinOrderEntity order(int type, String appKey) {
        // Every order uses note SN1, so all steps in a test act on one note. Fields not listed
        // stay null.
        return JSON.parseObject("{\"type\":" + type + ",\"appId\":\"id\",\"appKey\":\"" + appKey
                + "\",\"appCode\":\"code\",\"version\":\"1\",\"carNo\":\"A1\",\"orderNo\":\"SN1\"}", BulletinOrderEntity.class);
    }

    /**
     * Returns the shared list itself, so answers from earlier calls in the same test stay in it.
     */
    private List<String> run(ZjxlEngine module, int... types) {
        for (int type : types) {
            module.sdkAction(order(type, "key"), callback);
        }
        return callback.calls;
    }

    @Test
    public void reportingStepsAnswerScript() {
        engine.init();

        // Traced: start 60, send 60 while under way, pause 1, restart 1, send 60, stop 1.
        assertEquals(Arrays.asList(STARTED, STARTED, DONE, DONE, STARTED, DONE), run(engine, 1, 2, 4, 5, 2, 3));
    }

    @Test
    public void stepsRefusedByThePlatformAnswerCodeOne() {
        engine.init();

        // Send, pause, restart and stop are refused while the note is stopped. Start succeeds
        // once. A second start and a restart of a running note are both refused.
        assertEquals(Arrays.asList(REFUSED, REFUSED, REFUSED, REFUSED, STARTED, REFUSED, REFUSED),
                run(engine, 2, 4, 5, 3, 1, 1, 5));
    }

    @Test
    public void failedAuthAnswersCodeOne() {
        engine.init();
        // An empty appKey is expected to fail auth, so the start is refused.
        engine.sdkAction(order(1, ""), callback);
        assertEquals(List.of(REFUSED), callback.calls);
    }

    @Test
    public void aModuleOutsideAnActivityCallsNothing() {
        ZjxlEngine outside = module(RuntimeEnvironment.getApplication());
        outside.init();
        // The engine itself has not run init, and init on the other module leaves auth failing, so
        // its start is refused.
        assertEquals("init from another context leaves auth failing", List.of(REFUSED), run(engine, 1));

        engine.init();
        // The list still holds only the earlier REFUSED, which shows the outside module added no
        // answer.
        assertEquals("steps outside an Activity answer nothing", List.of(REFUSED), run(outside, 1));
        // After the engine's own init, the same start succeeds, so STARTED follows the earlier
        // REFUSED.
        assertEquals(List.of(REFUSED, STARTED), run(engine, 1));
    }
}
