/*
 * On a tap of a recharge value option, makes it the adapter's selected position and rebinds all
 * options. It then reports the position to the item listener's onItemChosen.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;

public final class RechargeValueClickListener implements View.OnClickListener {
    public final RechargeValueAdapter owner;
    public final int position;

    public RechargeValueClickListener(RechargeValueAdapter rechargeValueAdapter, int n) {
        this.owner = rechargeValueAdapter;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        // Selection and the full refresh run first and need no listener, so the chosen option is
        // recorded even when nobody listens.
        RechargeValueAdapter.setSelectedPosition(this.owner, position);
        this.owner.notifyDataSetChanged();
        if (RechargeValueAdapter.getItemListener(this.owner) != null) {
            PositionListener positionListener = RechargeValueAdapter.getItemListener(this.owner);
            if (positionListener != null) {
                positionListener.onItemChosen(position);
                return;
            }
        }
    }
}
