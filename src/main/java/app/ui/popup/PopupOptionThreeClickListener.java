/*
 * Click handler for the preference popup's third option. It dismisses the popup, then sends index
 * 2 to onPreferenceSelected if a listener is registered.
 */
package app.ui.popup;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PopupOptionThreeClickListener implements View.OnClickListener {
    public final PreferencePopup popup;

    public PopupOptionThreeClickListener(PreferencePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        this.popup.dismiss();
        if (PreferencePopup.getListener(this.popup) != null) {
            PreferencePopup.PreferenceListener listener = PreferencePopup.getListener(this.popup);
            if (listener == null) {
                Intrinsics.throwNpe();
            }
            // Index 2 here, after 0 for One and 1 for Two.
            listener.onPreferenceSelected(2);
        }
    }
}
