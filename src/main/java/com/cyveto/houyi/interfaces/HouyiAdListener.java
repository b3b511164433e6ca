/*
 * Callback for an ad request: success with the loaded ads, or failure with an error code and
 * exception.
 */
package com.cyveto.houyi.interfaces;

import com.cyveto.houyi.ad.entity.AdEntity;

import java.util.List;

/**
 * ad回调
 */
public interface HouyiAdListener {
	void onAdSuccess(String adId, List<AdEntity> listAdEntity);
	void onAdFailed(String adId, int error, Exception e);
}
