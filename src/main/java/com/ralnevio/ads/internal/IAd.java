package com.ralnevio.ads.internal;

import com.ralnevio.ads.ChanceNativeAdData;

/**
 * A native ad loaded by the API ad logic.
 */
public interface IAd extends ChanceNativeAdData {
}
