/*
 * Hides ll_read_packet_container in the BookShelfFragment's root view. GONE also frees the space
 * it took in the layout, and the cast requires that view to be a LinearLayout.
 */
package app.talvetix.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.res.ResId;

public final class MineHideReadPacketClickListener implements View.OnClickListener {

    public final BookShelfFragment outer;

    public MineHideReadPacketClickListener(BookShelfFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        View rootView = BookShelfFragment.getRootView(outer);

        LinearLayout packetContainer = (LinearLayout) rootView.findViewById(ResId.ll_read_packet_container);

        packetContainer.setVisibility(View.GONE);
    }

}
