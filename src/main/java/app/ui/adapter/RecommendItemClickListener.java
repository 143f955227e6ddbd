/*
 * Passes a tap on a recommendation inside RecommendLoadingDialog to the dialog's item listener as
 * onItemChosen, using the position captured at construction.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;

public final class RecommendItemClickListener implements View.OnClickListener {
    public final RecommendLoadingDialog owner;
    public final int position;

    public RecommendItemClickListener(RecommendLoadingDialog recommendLoadingDialog, int n) {
        this.owner = recommendLoadingDialog;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        // The dialog's listener is read on each tap. When it is null the tap does nothing, and no
        // selection state changes.
        if (RecommendLoadingDialog.getItemListener(this.owner) != null) {
            PositionListener positionListener = RecommendLoadingDialog.getItemListener(this.owner);
            if (positionListener != null) {
                positionListener.onItemChosen(position);
                return;
            }
        }
    }
}
