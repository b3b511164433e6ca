package com.cyveto.houyi.constants;

/**
 * Ad types and material types are separate value sets, and both start at 0.
 */
public class AdMatType 
{
	/** 通用 */
	public final static int AD_TYPE_GENERAL	= 0;
	/** APP */
	public final static int AD_TYPE_APP	= 1;
	
	/**  物料类型 图片*/
	public final static int MAT_TYPE_IMAGE	= 0;
	/**  物料类型 视频*/
	public final static int MAT_TYPE_VIDEO	= 1;
	/**  物料类型 文字链*/
	public final static int MAT_TYPE_TEXT_LINK = 2;
}
