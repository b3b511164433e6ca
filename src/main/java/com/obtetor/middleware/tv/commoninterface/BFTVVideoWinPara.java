/*
 * Describes a video window as an int position x, y plus width and height. An instance can be built
 * empty or with all four values.
 */
package com.obtetor.middleware.tv.commoninterface;

public class BFTVVideoWinPara {
	public int x;
	public int y;
	public int width;
	public int height;

	public BFTVVideoWinPara(int x, int y, int width, int height) {
		throw new RuntimeException("stub");
	}

	public BFTVVideoWinPara() {
		throw new RuntimeException("stub");
	}
}
