/*
 * Tells a screen whether an ad was received or failed.
 */
package app.mvp.view;

import base.mvp.BaseView;

public interface AdView2 extends BaseView {

    void onReceiveAd();

    void onAdFailed();
}
