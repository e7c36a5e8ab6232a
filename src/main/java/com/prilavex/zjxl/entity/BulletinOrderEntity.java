package com.prilavex.zjxl.entity;

/**
 * The order script hands to ZjxlEngine.sdkAction: platform credentials, the step to run and the
 * shipping note to report on.
 */
public class BulletinOrderEntity {
    //1启动上报，2发送上报，3停止上报，4暂停上报，5重启上报
    public int type;
    public String appId;
    public String appKey;
    public String appCode;
    public String version;
    public String carNo;
    public String driverName;
    public String remark;
    public String orderNo;
    public String startAreaCode;
    public String endAreaCode;
    public Double startLongitude;
    public Double startLatitude;
    public Double endLongitude;
    public Double endLatitude;
    public String startAddress;
    public String endAddress;
}
