package com.cyveto.houyi.constants;

/**
 * 与广告请求有关的常量
 *
 */
public class ADConstant {
    /* key */
    public static final String HOUYI_APPKEY = "HOUYI_APPKEY";
     /**
      * These are key names only, separate from the short request parameter names below such as
      * "id" and "os". The value strings are the ones the server side expects.
      */
     public static final String HOUYI_ENCRYPT = "HOUYI_ENCRYPT";
    public static final String HOUYI_CHANNEL = "HOUYI_CHANNEL";
    /* Socket读取内容时间 */
	public static final int SOCKET_READ_TIME = 10 * 1000;
	/* Socket连接超时时间 */
	public static final int SOCKET_TIME_OUT_TIME = 10 * 1000;
	
	/* 广告位ID */
	public static final String AD_POSITION_ID = "id";
 
	/* 广告请求：设备的操作系统类型 */
	public static final String OS_TYPE = "os";
    /* 广告请求：观看平台（android） */ 
	public static final String OS_TYPE_VALUE = "android";
	  /* 广告请求：设备类型 */ 
	public static final String DEVICE_TYPE = "dvc";
    /* 广告请求：设备类型值 */
	public static final String DEVICE_TYPE_VALUE = "3";
	/* 广告请求：广告类型 */
	 public static final String AD_TYPE = "key";
	 /* banner ：1 */
	 public static final int AD_TYPE_BANNER = 1;
	 
	 
	 /* 设备分辨率(长x宽)，如：400x500 */
	   public static final String RESOLUTION = "wh";
	  /* 手机的品牌（MI，MEIZU，V5） */
	   public static final String BRAND = "brand";
	/*  --手机的系统版本（Android） */
	   public static final String OS_VERSION = "osver";
	/* --手机的型号（MI3，MX2，M658C） */
	   public static final String MODEL = "jx";
	/*  网络状态：未知：0，移动网络：1，无线：2 */
	   public static final String NET_TYPE = "net";
	/*  渠道编号 */
	   public static final String CHANNEL_NAME = "channel";
	/*  PID */
	   public static final String BF_PID = "bf_pid";
	/*  app的版本号 */
	   public static final String APP_VERSION = "ver";
	/*  手机的IMEI号 */
	   public static final String IMEI = "imei";
	/*  手机的MAC地址 */
	   public static final String MAC = "mac";
	/*  android_id 手机合理hash的唯一号 */
	   public static final String ANDROID_ID = "androidid";
	/*  设备唯一识别码 */
	   public static final String UUID = "uid";
	/*  唯一识别手机类型的串 */
	   public static final String YYC = "yyc";
	/*  位置 */
	   public static final String LOCATION = "loc";
}
