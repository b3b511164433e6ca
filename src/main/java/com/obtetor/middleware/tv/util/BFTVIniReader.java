/*
 * Reads an INI-style file named at construction, and the constructor may throw IOException. It
 * answers lookups by section and variable name as a String, an int or a boolean.
 */
package com.obtetor.middleware.tv.util;

import java.io.IOException;

public class BFTVIniReader {
	public BFTVIniReader(String filename) throws IOException {
		throw new RuntimeException("stub");
	}

	/**
	 * Each typed getter takes a caller default of the same type as its result.
	 */
	public String getValue(String section, String variable, String defaultValue) {
		throw new RuntimeException("stub");
	}

	public int getInt(String section, String variable, int defaultValue) {
		throw new RuntimeException("stub");
	}

	/**
	 * Returns the section count as an int.
	 */
	public int getSectionCounts() {
		throw new RuntimeException("stub");
	}

	public boolean getBoolean(String section, String variable, boolean defaultValue) {
		throw new RuntimeException("stub");
	}
}
