/*
 * Click handler that only dismisses the red-packet popup. The listener hears nothing, unlike with
 * the confirm handlers.
 */
package app.ui.popup;

import android.view.View;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final RedPacketPopup popup;

    public PopupDismissClickListener(RedPacketPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        this.popup.dismiss();
    }
}
