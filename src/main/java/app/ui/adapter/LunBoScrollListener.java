/*
 * Links a carousel's auto play to the show and hide callbacks for a TalveTixAdapter.LunBoHolder.
 * It starts auto play on onShow and stops it on onHide.
 */
package app.ui.adapter;

import com.pelritec.readbook.widget.LunBoView;

import app.reader.callback.VisibilityListener;

public final class LunBoScrollListener implements VisibilityListener {
    public final TalveTixAdapter.LunBoHolder owner;

    /**
     * Keeps the holder rather than the carousel view, so each callback acts on whatever view the
     * holder returns at that moment.
     */
    public LunBoScrollListener(TalveTixAdapter.LunBoHolder lunBoHolder) {
        this.owner = lunBoHolder;
    }

    @Override
    public void onHide() {
        // Auto play stops on hide and restarts on show; a missing carousel view is ignored.
        LunBoView lunBoView = this.owner.getLunBoView();
        if (lunBoView != null) {
            lunBoView.stopAutoPlay();
            return;
        }
    }

    @Override
    public void onShow() {
        LunBoView lunBoView = this.owner.getLunBoView();
        if (lunBoView != null) {
            lunBoView.startAutoPlay();
            return;
        }
    }
}
