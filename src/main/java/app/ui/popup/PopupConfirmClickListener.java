/*
 * Click handler that closes the red-packet popup and reports onRedPacketDismiss to its listener,
 * if one is set. Unlike PopupDismissClickListener, it notifies the listener.
 */
package app.ui.popup;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PopupConfirmClickListener implements View.OnClickListener {
    public final RedPacketPopup popup;

    public PopupConfirmClickListener(RedPacketPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        this.popup.dismiss();
        // Skipped without effect when no listener is registered; the popup is closed either way.
        if (RedPacketPopup.getListener(this.popup) != null) {
            RedPacketPopup.RedPacketListener listener = RedPacketPopup.getListener(this.popup);
            if (listener == null) {
                Intrinsics.throwNpe();
            }
            listener.onRedPacketDismiss();
        }
    }
}
