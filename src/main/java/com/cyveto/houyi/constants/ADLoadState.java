package com.cyveto.houyi.constants;

/**
 * 加载状态及上报事件常量
 */
public class ADLoadState {
	/**拉取配置文件成功*/
	public static final String CONSULT_SUCCESS = "0";
	/**拉取配置文件时间，超时*/
	public static final String CONSULT_TIME_OUT = "1";
	
	/**尝试拉取配置文件*/
	public static final String TIME_CONSULT_TRY = "1";
	/**拉取配置文件结果*/
	public static final String TIME_CONSULT_RESULT = "2";
	/**尝试广告展现*/
	public static final String TIME_AD_DISPLAY_TRY = "3";
	/**广告展现结果*/
	public static final String TIME_AD_DISPLAY_RESULT = "4";
	/**广告点击*/
	public static final String TIME_AD_CLICK = "5";
	
	/**接收广告内容失败*/
	public static final String AD_RECEIVE_FAIL = "2";
	
	/**解析广告内容失败*/
	public static final String AD_PARSE_FAIL = "3";
	
	/**物料展现成功*/
	public static final String AD_DISPLAY_SUCCESS = "4";
	
	/**物料下载失败*/
	public static final String MATERIAL_DOWNLOAD_FAIL = "5";
	
	/**物料展现失败*/
	public static final String MATERIAL_DISPLAY_FAIL = "6";
	
	/**预下载	返回内容不为空*/
	public static final String PRE_DOWNLOAD_CONSULT_SUCCESS = "7";
	
	/**预下载	返回内容为空*/
	public static final String PRE_DOWNLOAD_CONSULT_NULL = "8";

	/**预下载	超时*/
	public static final String PRE_DOWNLOAD_CONSULT_TIMEOUT = "9";
	
	/**预下载	服务器错误*/
	public static final String PRE_DOWNLOAD_CONSULT_FAIL = "10";
	
	/**尝试预下载请求*/
	public static final String TIME_PRE_DOWNLOAD_CONSULT_TRY = "6";
	
	/**预下载请求结果*/
	public static final String TIME_PRE_DOWNLOAD_RESULT = "7";
	
	/**尝试获取预下载任务*/
	public static final String TIME_APP_PRE_DOWNLOAD_TRY = "8";
	
	/**获取预下载任务结果*/
	public static final String TIME_APP_PRE_DOWNLOAD_RESULT = "9";
	
	/**预下载任务    下载成功*/
	public static final String APP_PRE_DOWNLOAD_SUCCESS = "11";
	
	/**预下载任务    下载失败*/
	public static final String APP_PRE_DOWNLOAD_FAIL = "12";
	
	/**预下载  服务器返回成功，但内容为空*/
	public static final String AD_SUCCESS_NULL = "13";
	
}
