/*
 * A mutable holder of one request's settings, handed to a logic object's loadAd.
 */
package com.ralnevio.ads;

/**
 * The parameters of one ad request. The ad logic fills in the type, the publisher and the app
 * version before sending it.
 */
public class AdRequest {
	/**
	 * The fields are public as well as behind accessors, so both routes read and change the same
	 * values.
	 */
	public int isFailOver;
	public int adType;
	public boolean fullScreen;
	public String publisherID;
	public String appVersion;

	public int getIsFailOver() {
		return isFailOver;
	}

	public void setIsFailOver(int isFailOver) {
		this.isFailOver = isFailOver;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public String getPublisherID() {
		return publisherID;
	}

	public void setPublisherID(String publisherID) {
		this.publisherID = publisherID;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
}
