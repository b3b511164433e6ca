/*
 * Carries one DTV audio track's language and type description. audioMode is an int code, and the
 * other fields are Strings.
 */
package com.obtetor.middleware.tv.commoninterface;

/**
 * DTV通道声音语言信息。
 */
public class BFTVDTVAudioLanguage {
	/**
	 * 语言代码。
	 */
	public String audioLanguageName;

	/**
	 * 语言类型。
	 */
	public int audioMode;

	/**
	 * 声音类型。
	 */
	public String audioType;

	/**
	 * 声音类型组成的字符串。
	 */
	public String audioTypeIso;

	/**
	 * 声音类型组成的字符串。
	 */
	public String audioTypeIsoDisplayString;

	public BFTVDTVAudioLanguage() {
		throw new RuntimeException("stub");
	}
}
