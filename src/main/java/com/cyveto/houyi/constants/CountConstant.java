package com.cyveto.houyi.constants;

/**
 * 与统计上报有关的常量
 *
 */
public class CountConstant {

    /**  网络类型 2G/3G/WIFI */
    public static final String NET = "net";
    /**  app版本号 */
    public static final String APP_VER = "ver";
	 /**  IMEI */
    public static final String IMEI = "imei";
    /**  MAC */
    public static final String MAC = "mac";
    /**  ANDROID_ID*/
    public static final String ANDROID_ID = "androidid";
    /**  UUID*/
    public static final String UUID = "uid";
    /** SDK版本号*/
    public static final String SDK_VER = "ver";
	 /**  JSON里msg内容*/
    public static final String KEY_JSON_MSG = "msg";

    /**
     * This is the request parameter name "encrypt". APP_VER and SDK_VER above share the key "ver",
     * so one report can carry only one value under that name. LOG_TYPE_VALUE marks SDK-level
     * reports and LOG_TYPE_VALUE_AD marks ad event reports, both sent under "ltype".
     */
    public static final String ENCRYPT = "encrypt";
    
    /**  请求日志类型：ltype */
    public static final String LOG_TYPE= "ltype";
    /**  日志类型ltype=sdkcount */
    public static final String LOG_TYPE_VALUE = "sdkcount";
    /**  日志类型ltype=sdkadcount */
    public static final String LOG_TYPE_VALUE_AD = "sdkadcount";
    /**  type参数	实际上报的具体事件code */
    public static final String COUNT_TYPE= "type";
    /**  mtype参数	设备类型 */
    public static final String DEVICE_TYPE= "mtype";
    /**  itime参数	当前时间  */
    public static final String COUNT_LOGTIME= "itime";
    /**  id参数	广告位ID  */
    public static final String AD_POS_ID= "id";
    /**  adid参数	广告ID  */
    public static final String AD_ID= "adid";
    /**  gid参数  */
    public static final String APPKEY= "gid";
    /**  ecode参数	错误码  */
    public static final String COUNT_ERROR_CODE= "ecode";
    /**  PID  */
    public static final String PID= "pid";
    /**  PID值  */
    public static final String PID_VALUE= "android";
    /**  SDK参数	on SDK启用状态，1为启用，其他为停用关闭 */
    public static final String SDK_ON= "on";
    /**  SDK参数	on  */
    public static final String SDK_ON_VAL= "1";
    /**  SDK版本	  */
    public static final String SDK_VER_VALUE= "1.0";

}
