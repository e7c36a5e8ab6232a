/*
 * Bridges uni-app JavaScript to the LocationOpenApi SDK for reporting a shipment's location, as a
 * module with two entry points. init binds the SDK to the Application, and sdkAction authenticates
 * and then runs one of five steps chosen by entity.type. Each step turns the entity into a
 * one-element ShippingNoteInfo array with getInfo, calls the matching SDK method, and answers
 * jsCallback with a JSON string whose code is 0 on success and 1 on failure. Both init and the
 * steps act only when the module's context is an Activity; otherwise init does nothing and the
 * steps never call back.
 */
package com.prilavex.zjxl;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.prilavex.zjxl.entity.BulletinOrderEntity;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.common.UniModule;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZjxlEngine extends UniModule {

    @JSMethod(uiThread = true)
    public void init() {
        // The Application comes from an Activity context. From any other context,
        // getActivityApplication returns null and init does nothing.
        if (getActivityApplication() != null) {
            LocationOpenApi.init(getActivityApplication());
            Log.e("UniApp插件测试", "启动成功了");
        }
    }

    /**
     * Runs on the UI thread. Every reply is sent with invoke, not invokeAndKeepAlive, so
     * jsCallback is meant to carry one result per sdkAction call.
     */
    @JSMethod(uiThread = true)
    public void sdkAction(BulletinOrderEntity entity, JSCallback jsCallback) {
        // Every action authenticates first with the entity's appId, appKey, appCode and version.
        // The step runs only inside onSuccess. On auth failure jsCallback answers code 1.
        LocationOpenApi.auth(mUniSDKInstance.getContext(), entity.appId, entity.appKey, entity.appCode, entity.version, new OnResultListener() {
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                Log.e("UniApp插件测试", "auth失败了");
                Log.e("s打印", errorCode);
                Log.e("s1打印", errorMsg);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsCallback.invoke(jsonObject.toString());
            }

            @Override
            public void onSuccess(List<ShippingNoteInfo> list) {
                // Any type outside 1 to 5 matches no branch, so after a successful auth jsCallback
                // is never invoked. The list that auth hands to onSuccess is not passed on; each
                // step builds its own from the entity.
                Log.e("UniApp插件测试", "auth成功了");
                //1启动上报，2发送上报，3停止上报，4暂停上报，5重启上报
                if (entity.type == 1) {
                    start(entity, jsCallback);
                } else if (entity.type == 2) {
                    send(entity, jsCallback);
                } else if (entity.type == 3) {
                    stop(entity, jsCallback);
                } else if (entity.type == 4) {
                    pause(entity, jsCallback);
                } else if (entity.type == 5) {
                    resume(entity, jsCallback);
                }
            }
        });
    }

    /**
     * Starts reporting for the entity's order. The SDK call is made only when the module's context
     * is an Activity; with any other context nothing happens and jsCallback is never invoked.
     */
    private void start(BulletinOrderEntity entity, JSCallback jsCallback) {
        Log.e("UniApp插件测试", "启动到这里了");
        if (mUniSDKInstance.getContext() != null && mUniSDKInstance.getContext() instanceof Activity) {
            LocationOpenApi.start(mUniSDKInstance.getContext(), entity.carNo,
                    entity.driverName, entity.remark, getInfo(entity), new OnResultListener() {

                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // The reply carries the interval of the first ShippingNoteInfo the
                                // SDK returns, so that list must hold at least one entry; for
                                // example, an interval of 30 gives a reply with time 30 and code
                                // 0.
                                jsonObject.put("time", list.get(0).getInterval());
                                jsonObject.put("code", 0);
                                Log.e("UniApp插件测试", "start：" + list.get(0).getInterval());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsCallback.invoke(jsonObject.toString());
                        }

                        // A failure answers only code 1; errorCode and errorMsg go to the log, not
                        // to JavaScript.
                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("code", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsCallback.invoke(jsonObject.toString());
                            Log.e("UniApp插件测试", "start——error:" + errorCode + "-" + errorMsg);
                        }
                    });
        }
    }

    /**
     * Sends a location report, with the same entity fields and Activity guard as start.
     */
    private void send(BulletinOrderEntity entity, JSCallback jsCallback) {
        Log.e("UniApp插件测试", "发送上报");
        if (mUniSDKInstance.getContext() != null && mUniSDKInstance.getContext() instanceof Activity) {
            LocationOpenApi.send(mUniSDKInstance.getContext(), entity.carNo,
                    entity.driverName, entity.remark, getInfo(entity), new OnSendResultListener() {
                        // The send listener's failure also receives a list, which is ignored here;
                        // the reply is code 1, as for the other steps.
                        @Override
                        public void onFailure(String errorCode, String errorMsg, List<ShippingNoteInfo> list) {
                            Log.e("UniApp插件测试", "send——error" + errorMsg);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("code", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsCallback.invoke(jsonObject.toString());
                        }

                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            // Success mirrors start: the first entry's interval becomes time, so
                            // the list must not be empty.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("time", list.get(0).getInterval());
                                jsonObject.put("code", 0);
                                Log.e("UniApp插件测试", "send：" + list.get(0).getInterval());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsCallback.invoke(jsonObject.toString());
                        }
                    });
        }
    }

    /**
     * Stops reporting for the order, under the same Activity guard as start.
     */
    private void stop(BulletinOrderEntity entity, JSCallback jsCallback) {
        Log.e("UniApp插件测试", "停止上报");
        if (mUniSDKInstance.getContext() != null && mUniSDKInstance.getContext() instanceof Activity) {
            LocationOpenApi.stop(mUniSDKInstance.getContext(), entity.carNo,
                    entity.driverName, entity.remark, getInfo(entity), new OnResultListener() {
                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            Log.e("UniApp插件测试", "开始stop了");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Unlike start and send, stop, pause and resume put a fixed time
                                // of 1 rather than an interval from the SDK, so a successful reply
                                // always has time 1 and code 0.
                                jsonObject.put("time", 1);
                                jsonObject.put("code", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsCallback.invoke(jsonObject.toString());
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            Log.e("UniApp插件测试", "stop——error:" + errorCode + "-" + errorMsg);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("code", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsCallback.invoke(jsonObject.toString());
                        }
                    });
        }
    }

    /**
     * Pauses reporting for the order, with the same guard and reply shape as stop.
     */
    private void pause(BulletinOrderEntity entity, JSCallback jsCallback) {
        Log.e("UniApp插件测试", "上报");
        if (mUniSDKInstance.getContext() != null && mUniSDKInstance.getContext() instanceof Activity) {
            LocationOpenApi.pause(mUniSDKInstance.getContext(), entity.carNo,
                    entity.driverName, entity.remark, getInfo(entity), new OnResultListener() {
                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            Log.e("UniApp插件测试", "开始pause了");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("time", 1);
                                jsonObject.put("code", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsCallback.invoke(jsonObject.toString());
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            Log.e("UniApp插件测试", "pause——error:" + errorCode + "-" + errorMsg);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("code", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsCallback.invoke(jsonObject.toString());
                        }
                    });
        }
    }

    /**
     * Type 5 maps here and calls the SDK's restart; the guard and the replies match stop.
     */
    private void resume(BulletinOrderEntity entity, JSCallback jsCallback) {
        Log.e("UniApp插件测试", "上报");
        if (mUniSDKInstance.getContext() != null && mUniSDKInstance.getContext() instanceof Activity) {
            LocationOpenApi.restart(mUniSDKInstance.getContext(), entity.carNo,
                    entity.driverName, entity.remark, getInfo(entity), new OnResultListener() {
                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            Log.e("UniApp插件测试", "开始restart了");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("time", 1);
                                jsonObject.put("code", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsCallback.invoke(jsonObject.toString());
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            Log.e("UniApp插件测试", "restart——error:" + errorCode + "-" + errorMsg);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("code", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsCallback.invoke(jsonObject.toString());
                        }
                    });
        }
    }

    /**
     * Returns the Application only when the module's context is an Activity, and null otherwise;
     * init relies on that null to skip SDK setup.
     */
    public Application getActivityApplication() {
        if (mUniSDKInstance.getContext() instanceof Activity) {
            return ((Activity) mUniSDKInstance.getContext()).getApplication();
        }
        return null;
    }

    /**
     * Builds the single ShippingNoteInfo that every step sends, copying the order number, start
     * and end area codes, coordinates and address texts from the entity.
     */
    public ShippingNoteInfo[] getInfo(BulletinOrderEntity entity) {
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        shippingNoteInfo.setShippingNoteNumber(entity.orderNo);
        // The serial number is a fixed string, not taken from the entity.
        shippingNoteInfo.setSerialNumber("0000");
        shippingNoteInfo.setStartCountrySubdivisionCode(entity.startAreaCode);
        shippingNoteInfo.setEndCountrySubdivisionCode(entity.endAreaCode);
        shippingNoteInfo.setStartLongitude(entity.startLongitude);
        shippingNoteInfo.setStartLatitude(entity.startLatitude);
        shippingNoteInfo.setEndLongitude(entity.endLongitude);
        shippingNoteInfo.setEndLatitude(entity.endLatitude);
        shippingNoteInfo.setStartLocationText(entity.startAddress);
        shippingNoteInfo.setEndLocationText(entity.endAddress);
        // A new one-element array is made on each call, so each step gets its own object.
        return new ShippingNoteInfo[]{shippingNoteInfo};
    }
}
