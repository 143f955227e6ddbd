/*
 * A read-only view of one native ad, plus two callbacks the host calls with the view the ad was
 * drawn in.
 */
package com.ralnevio.ads;

import android.view.View;

/**
 * One native ad: its texts and images, and the calls that report it shown and clicked.
 */
public interface ChanceNativeAdData {
	String getTitle();

	String getDesc();

	String getImgUrl();

	String getIconUrl();

	String getLogoUrl();

	boolean isDownloadAPP();

	void onDisplayed(View view);

	void onClicked(View view);
}
