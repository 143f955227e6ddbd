/*
 * Click handler that dismisses the TrackPlayerPresenter it holds, without calling that presenter's
 * play callback.
 */
package app.ui.popup;

import android.view.View;

public final class PictureDismissClickListener implements View.OnClickListener {
    public final TrackPlayerPresenter popup;

    public PictureDismissClickListener(TrackPlayerPresenter popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        this.popup.dismiss();
    }
}
