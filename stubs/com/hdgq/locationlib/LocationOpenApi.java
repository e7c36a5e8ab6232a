// Stand-in for the location reporting SDK and its platform: credentials are checked for presence
// and each shipping note's reporting state is kept here by its number. The reporting interval, in
// seconds, is the system property locationlib.interval (60 by default).
package com.hdgq.locationlib;

import android.app.Application;
import android.content.Context;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each start, send, pause, restart and stop call has step check every note's state before any note
 * moves, with an unknown number counting as stopped, so a refused call changes no state. On
 * success, every note gets the interval from the property and the same notes go back to the
 * listener. The state map is static, so states last across calls.
 */
public class LocationOpenApi {
    private static final String STOPPED = "stopped";
    private static final String UNDER_WAY = "under way";
    private static final String PAUSED = "paused";
    private static final Map<String, String> states = new HashMap<>();
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void auth(Context context, String appId, String appKey, String appCode, String version, OnResultListener listener) {
        if (application == null) {
            listener.onFailure("101", "init has not run");
        } else if (isEmpty(appId) || isEmpty(appKey) || isEmpty(appCode) || isEmpty(version)) {
            listener.onFailure("102", "appId, appKey, appCode and version are all required");
        } else {
            listener.onSuccess(new ArrayList<>());
        }
    }

    public static void start(Context context, String vehicleNumber, String driverName, String remark, ShippingNoteInfo[] notes, OnResultListener listener) {
        answer(step(notes, UNDER_WAY, STOPPED), notes, listener);
    }

    public static void send(Context context, String vehicleNumber, String driverName, String remark, ShippingNoteInfo[] notes, OnSendResultListener listener) {
        String refusal = step(notes, UNDER_WAY, UNDER_WAY);
        if (refusal == null) {
            listener.onSuccess(answered(notes));
        } else {
            listener.onFailure("103", refusal, Arrays.asList(notes));
        }
    }

    public static void pause(Context context, String vehicleNumber, String driverName, String remark, ShippingNoteInfo[] notes, OnResultListener listener) {
        answer(step(notes, PAUSED, UNDER_WAY), notes, listener);
    }

    public static void restart(Context context, String vehicleNumber, String driverName, String remark, ShippingNoteInfo[] notes, OnResultListener listener) {
        answer(step(notes, UNDER_WAY, PAUSED), notes, listener);
    }

    public static void stop(Context context, String vehicleNumber, String driverName, String remark, ShippingNoteInfo[] notes, OnResultListener listener) {
        answer(step(notes, STOPPED, UNDER_WAY, PAUSED), notes, listener);
    }

    /** Moves every note to next when each is in one of the allowed states; otherwise says why not. */
    private static synchronized String step(ShippingNoteInfo[] notes, String next, String... allowed) {
        for (ShippingNoteInfo note : notes) {
            String state = states.getOrDefault(note.getShippingNoteNumber(), STOPPED);
            if (!Arrays.asList(allowed).contains(state)) {
                return "shipping note " + note.getShippingNoteNumber() + " is " + state;
            }
        }
        for (ShippingNoteInfo note : notes) {
            states.put(note.getShippingNoteNumber(), next);
        }
        return null;
    }

    private static void answer(String refusal, ShippingNoteInfo[] notes, OnResultListener listener) {
        if (refusal == null) {
            listener.onSuccess(answered(notes));
        } else {
            listener.onFailure("103", refusal);
        }
    }

    private static List<ShippingNoteInfo> answered(ShippingNoteInfo[] notes) {
        for (ShippingNoteInfo note : notes) {
            note.setInterval(Long.getLong("locationlib.interval", 60));
        }
        return Arrays.asList(notes);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
