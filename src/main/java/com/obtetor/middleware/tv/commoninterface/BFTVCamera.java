/*
 * Provides picture capture built on android.hardware.Camera by implementing
 * Camera.PictureCallback, whose onPictureTaken receives the raw byte array from the camera.
 * Callers pass a TakePictureCallback and get a Bitmap back through it, not bytes.
 */
package com.obtetor.middleware.tv.commoninterface;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.obtetor.middleware.tv.BFTVCommonManager;

public class BFTVCamera implements Camera.PictureCallback {
	public BFTVCamera() {
		throw new RuntimeException("stub");
	}

	/**
	 * Takes the target picture size and a capture mode from BFTVCommonManager, and returns a
	 * boolean.
	 */
	public boolean takePicture(int picWidth, int picHeight,
							   final TakePictureCallback cb, BFTVCommonManager.EN_BFTV_CAPTURE_MODE mode) {
		throw new RuntimeException("stub");
	}

	/**
	 * Takes a rectangle as x, y, w and h instead of a plain size.
	 */
	public boolean takeRecPicture(int x, int y, int w, int h,
								  TakePictureCallback cb) {
		throw new RuntimeException("stub");
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		throw new RuntimeException("stub");
	}

	public interface TakePictureCallback {
		void onPictureTaken(Bitmap picture);
	}
}
