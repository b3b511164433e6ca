/*
 * Models one channel entry through getter and setter pairs for id, name, frequency, skipImg,
 * sslImg, favourite and service type. Each setter takes the same type its getter returns.
 */
package com.obtetor.middleware.tv.commoninterface;

import com.obtetor.middleware.tv.BFTVTVManager;

public class BFTVProgramInfo {

	public BFTVProgramInfo() {
		throw new RuntimeException("stub");
	}

	public int getChannelId() {
		throw new RuntimeException("stub");
	}

	public void setChannelId(int channelId) {
		throw new RuntimeException("stub");
	}

	public String getChannelName() {
		throw new RuntimeException("stub");
	}

	public void setChannelName(String channelName) {
		throw new RuntimeException("stub");
	}

	/**
	 * This pair uses the spelling Frequenry, so callers must use that exact name. The value is an
	 * int, and no unit is fixed here.
	 */
	public int getFrequenry() {
		throw new RuntimeException("stub");
	}

	public void setFrequenry(int frequenry) {
		throw new RuntimeException("stub");
	}

	/**
	 * The two boolean image flags, skipImg and sslImg, follow the is/set naming pattern, as
	 * favourite does.
	 */
	public boolean isSkipImg() {
		throw new RuntimeException("stub");
	}

	public void setSkipImg(boolean skipImg) {
		throw new RuntimeException("stub");
	}

	public boolean isSslImg() {
		throw new RuntimeException("stub");
	}

	public void setSslImg(boolean sslImg) {
		throw new RuntimeException("stub");
	}

	public boolean isFavourite() {
		throw new RuntimeException("stub");
	}

	public void setFavourite(boolean isFavourite) {
		throw new RuntimeException("stub");
	}

	/**
	 * The service type is the EN_BFTV_CHANNEL_SERVICE_TYPE enum from BFTVTVManager, not an int
	 * code.
	 */
	public BFTVTVManager.EN_BFTV_CHANNEL_SERVICE_TYPE getServiceType() {
		throw new RuntimeException("stub");
	}

	public void setServiceType(BFTVTVManager.EN_BFTV_CHANNEL_SERVICE_TYPE serviceType) {
		throw new RuntimeException("stub");
	}
}
