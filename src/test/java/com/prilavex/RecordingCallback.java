package com.prilavex;

import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;

/** A script callback that records each answer with the way it was given. */
public class RecordingCallback implements JSCallback {
    public final List<String> calls = new ArrayList<>();

    @Override
    public void invoke(Object data) {
        calls.add("invoke " + data);
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        calls.add("keepAlive " + data);
    }
}
