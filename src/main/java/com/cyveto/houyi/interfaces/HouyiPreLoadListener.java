/*
 * Callback for an ad preload request: the preloaded entries on success, or an error code and
 * exception on failure.
 */
package com.cyveto.houyi.interfaces;

import com.cyveto.houyi.ad.entity.PreLoadEntity;

import java.util.List;

/**
 * 预加载ad回调
 */
public interface HouyiPreLoadListener {
	void onAdSuccess(String adId, List<PreLoadEntity> listPreLoadEntity);
	void onAdFailed(String adId, int error, Exception e);
}
