/*
 * Mutable holder of one touch's down and up coordinates and the ad's width and height; values are
 * set through the setters and read from the public fields.
 */
package com.ralnevio.bundle.bean;

/**
 * Where a touch on a native ad went down and came up, and the ad's size at touch-down.
 */
public class AdClickData {
	public float downX;
	public float downY;
	public float upX;
	public float upY;
	public int adWidth;
	public int adHeight;

	public void setDownX(float downX) {
		this.downX = downX;
	}

	public void setDownY(float downY) {
		this.downY = downY;
	}

	public void setUpX(float upX) {
		this.upX = upX;
	}

	public void setUpY(float upY) {
		this.upY = upY;
	}

	public void setAdWidth(int adWidth) {
		this.adWidth = adWidth;
	}

	public void setAdHeight(int adHeight) {
		this.adHeight = adHeight;
	}
}
