/*
 * Position callback for TrackPlayerPresenter's list. When a play callback is registered, the
 * chosen position goes to onTimerSelected and the presenter is then dismissed.
 */
package app.ui.popup;

import app.reader.callback.PositionListener;

import kotlin.jvm.internal.Intrinsics;

public final class PictureSelectListener implements PositionListener {
    public final TrackPlayerPresenter presenter;

    public PictureSelectListener(TrackPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemChosen(int position) {
        // With no callback registered the tap does nothing, and the presenter stays open.
        if (TrackPlayerPresenter.getPlayCallback(this.presenter) != null) {
            TrackPlayerPresenter.PlayCallback playCallback = TrackPlayerPresenter.getPlayCallback(this.presenter);
            if (playCallback == null) {
                Intrinsics.throwNpe();
            }
            playCallback.onTimerSelected(position);
            this.presenter.dismiss();
        }
    }

    @Override
    public void onItemRemoved(int position) {
    }
}
