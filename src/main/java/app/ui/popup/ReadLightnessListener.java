/*
 * Swipe callback for a ReadSettingPopup. An upward event stores the percent as the light value and
 * applies it as brightness. A rightward event records reader_lightness_bar, and left and down
 * events are ignored.
 */
package app.ui.popup;

import android.content.Context;

import app.analytics.umeng.UmengAnalytics;
import app.reader.callback.SwipeListener;

public class ReadLightnessListener implements SwipeListener {
    public final ReadSettingPopup owner;

    public ReadLightnessListener(ReadSettingPopup readSettingPopup) {
        this.owner = readSettingPopup;
    }

    @Override
    public void onSwipeLeft(float percent) {
    }

    @Override
    public void onSwipeRight(float percent) {
        // The context comes from the popup's weak reference, read at event time.
        UmengAnalytics.Companion.getInstance((Context) ReadSettingPopup.getContextRef(this.owner).get()).trackEvent("reader_lightness_bar");
    }

    @Override
    public void onSwipeUp(float percent) {
        try {
            // The float is truncated toward zero, so 42.9 becomes 42 for both calls; a failure in
            // either call is only printed.
            ReadSettingPopup.setLightValue(this.owner, (int) percent);
            ReadSettingPopup.applyBrightness(this.owner, (int) percent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSwipeDown(float percent) {
    }
}
