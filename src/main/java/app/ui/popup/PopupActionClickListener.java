/*
 * Click handler for the red-packet popup that dismisses it, then calls onRedPacketClaim on its
 * listener if one is registered.
 */
package app.ui.popup;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PopupActionClickListener implements View.OnClickListener {
    public final RedPacketPopup popup;

    public PopupActionClickListener(RedPacketPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // Dismissal happens first and unconditionally, so the popup closes even when no listener
        // is set.
        this.popup.dismiss();
        if (RedPacketPopup.getListener(this.popup) != null) {
            RedPacketPopup.RedPacketListener listener = RedPacketPopup.getListener(this.popup);
            if (listener == null) {
                Intrinsics.throwNpe();
            }
            listener.onRedPacketClaim();
        }
    }
}
