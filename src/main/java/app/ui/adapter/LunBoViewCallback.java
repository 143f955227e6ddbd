/*
 * Ties a carousel view's auto-play to visibility callbacks: hiding stops automatic paging and
 * showing restarts it. Each callback reads the carousel view from the holder again. Both throw
 * NullPointerException if the holder has no carousel view.
 */
package app.ui.adapter;

import app.reader.callback.VisibilityListener;
import com.pelritec.readbook.widget.LunBoView;
import kotlin.jvm.internal.Intrinsics;

public final class LunBoViewCallback implements VisibilityListener {
    public final TalveTixAdapter.LunBoHolder holder;

    public LunBoViewCallback(TalveTixAdapter.LunBoHolder lunBoHolder) {
        this.holder = lunBoHolder;
    }

    @Override
    public void onHide() {
        LunBoView lunBoView = this.holder.getLunBoView();
        if (lunBoView != null) {
            lunBoView.stopAutoPlay();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onShow() {
        LunBoView lunBoView = this.holder.getLunBoView();
        if (lunBoView != null) {
            lunBoView.startAutoPlay();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
