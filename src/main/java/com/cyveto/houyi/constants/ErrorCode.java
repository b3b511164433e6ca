/*
 * Numeric error codes: 3001 to 3003 cover network access failures, and 4000 and 4001 cover server
 * response outcomes.
 */
package com.cyveto.houyi.constants;

public class ErrorCode 
{
	/** 拒绝访问服务器 */
	public static final int REFUSE_ACCESS_SERVE = 3001; 
	
	/** 网络不可访问 */
	public static final int NET_DISABLED_ERROR = 3002;
	
	/** 请求超时 */
	public static final int TIME_OUT_ERROR = 3003;
	
	/** 服务器返回数据解析错误 */
	public static final int PARSE_ERROR = 4000;
	
	/** 当前广告位暂无广告 */
	public static final int NO_FILL_ERROR = 4001;
	
}
