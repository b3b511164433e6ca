/*
 * Describes one DTV subtitle track by a language code String, an int language value and the isHOH
 * flag. An instance can be built empty or with all three values in one call.
 */
package com.obtetor.middleware.tv.commoninterface;

/**
 * DTV通道字幕语言。
 */
public class BFTVDTVSubtitleLanguage {
	/**
	 * 字幕语言代码。
	 */
	public String strLanguage;

	/**
	 * 字幕语言。
	 */
	public int mLanguage;

	/**
	 * false: 正常字幕 true: 听力字幕
	 */
	public boolean isHOH;

	public BFTVDTVSubtitleLanguage(String strLanguage, int mLanguage,
								   boolean isHOH) {
		throw new RuntimeException("stub");
	}

	public BFTVDTVSubtitleLanguage() {
		throw new RuntimeException("stub");
	}
}
