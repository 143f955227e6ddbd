/*
 * Click handler that dismisses the red-packet popup and then calls onRedPacketDismiss if a
 * listener is registered. Its body matches PopupConfirmClickListener's.
 */
package app.ui.popup;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PopupConfirmAltClickListener implements View.OnClickListener {
    public final RedPacketPopup popup;

    public PopupConfirmAltClickListener(RedPacketPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        this.popup.dismiss();
        if (RedPacketPopup.getListener(this.popup) != null) {
            RedPacketPopup.RedPacketListener listener = RedPacketPopup.getListener(this.popup);
            if (listener == null) {
                Intrinsics.throwNpe();
            }
            listener.onRedPacketDismiss();
        }
    }
}
