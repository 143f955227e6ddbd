/*
 * Defines the common lifecycle for ad network adapters. Subclasses must implement loadAd and
 * destroy. dismiss, showAd, onResume and onPause do nothing by default, isReady returns false, and
 * generateNativeAdDatas returns null.
 */
package com.ralnevio.bundle.adapter.base;

import com.ralnevio.bundle.adRequest.LogRequest;
import com.ralnevio.bundle.listener.NativeAdData;

import java.util.List;

public abstract class BaseAdAdapter {
    public LogRequest mLogRequest;

    public BaseAdAdapter() {
        this.mLogRequest = LogRequest.getInstance();
    }

    public void dismiss() {
    }

    public abstract void destroy();

    public void showAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean isReady() {
        return false;
    }

    public abstract void loadAd(int i);

    public List<NativeAdData> generateNativeAdDatas(List<?> adItems) {
        return null;
    }
}
