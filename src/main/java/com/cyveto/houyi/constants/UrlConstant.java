/*
 * Holds the server endpoints for ad requests, SDK config, count uploads and pre-download. The ad
 * and pre-download URLs are not final, so they can be reassigned at runtime.
 */
package com.cyveto.houyi.constants;

/**
 * 服务器地址常量
 *
 */
public class UrlConstant {
    /* 广告地址 */
	public static String BASE_AD_URL = "http://web.adplatform.example/Consultation/web.php";
	/* 获取SDK配置文件 */
	public static final String CONFIG_URL = "http://web.adplatform.example/config/AndroidSDKConfig.php";
	/* 上报统计 */
	public static final String UPLOAD_COUNT_URL = "http://logger.adplatform.example/logger.php";
	/* 预下载地址 */
	public static String PRE_DOWNLOAD_URL = "http://web.adplatform.example/Predownload/preload.php";
	
	public static int IS_SWITCH = 1;
}
