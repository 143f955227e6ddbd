/*
 * Read-only view of one loaded native ad item: its description, title, image, logo and icon
 * addresses, pattern type, source and whether it is an app download. onDisplayed shows the item in
 * a NativeBundleContainer with the imported MediaView and binds the views that take clicks.
 */
package com.ralnevio.bundle.listener;

import android.view.View;

import com.ralnevio.bundle.view.NativeBundleContainer;
import com.qq.e.ads.nativ.MediaView;

import java.util.List;

public interface NativeAdData {
    int getAdPatternType();

    //获取描述
    String getDesc();

    //图片地址
    String getImgUrl();

  public List<String> getImgUrlList();
    //logo地址
    String getLogoUrl();

    //图标地址
    String getIconUrl();

    // 标题
    String getTitle();

    String getSource();

     boolean isDownloadAPP();


    //展示广告并绑定可点击的view
    void onDisplayed(NativeBundleContainer nativeBundleContainer, MediaView mediaView, List<View> clickableViews);
}
