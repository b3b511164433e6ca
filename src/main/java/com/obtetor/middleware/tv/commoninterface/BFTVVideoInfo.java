/*
 * Reports the current video track's scan type, resolution and frame rate as public fields.
 */
package com.obtetor.middleware.tv.commoninterface;

import com.obtetor.middleware.tv.BFTVTVManager;

/**
 * 视频轨道信息。
 */
public class BFTVVideoInfo {
	/**
	 * 视频扫描类型,请参考{@link BFTVTVManager.EN_BFTV_VIDEO_SCAN_TYPE}
	 */
	public BFTVTVManager.EN_BFTV_VIDEO_SCAN_TYPE videoScanType;

	/**
	 * 当前视频水平分辨率
	 */
	public short horizatalResolution;

	/**
	 * 当前视频垂直分辨率
	 */
	public short verticalResolution;

	/**
	 * 当前视频帧率
	 */
	public short frameRate;

	/**
	 * Resolution and frame rate are shorts, so they cannot hold values above 32767. The field
	 * keeps the spelling horizatalResolution.
	 */
	public BFTVVideoInfo() {
		throw new RuntimeException("stub");
	}
}
