/*
 * Passes a tap on a WithdrawAdapter option to the adapter's listener as onItemChosen, using the
 * position captured at construction.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;

public final class WithdrawItemClickListener implements View.OnClickListener {
    public final WithdrawAdapter owner;
    public final int position;

    public WithdrawItemClickListener(WithdrawAdapter withdrawAdapter, int n) {
        this.owner = withdrawAdapter;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read through getListener at tap time. A null listener leaves the tap
        // without effect.
        if (WithdrawAdapter.getListener(this.owner) != null) {
            PositionListener positionListener = WithdrawAdapter.getListener(this.owner);
            if (positionListener != null) {
                positionListener.onItemChosen(position);
                return;
            }
        }
    }
}
