/*
 * Holds a slide index fixed when the page view was built. On a tap it calls the LunBoView's
 * item-chosen listener and then its adapter item listener, each only if set.
 */
package app.reader.widget;

import android.view.View;

import com.pelritec.readbook.widget.LunBoView;

/**
 * A tap on a slide reports the slide's index to the listeners the banner's owner set.
 */
public final class SlideClickListener implements View.OnClickListener {
    public final LunBoView.SlidePagerAdapter adapter;
    public final int position;

    /**
     * position is fixed here, so each slide page needs its own listener carrying its index.
     */
    public SlideClickListener(LunBoView.SlidePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The LunBoView is fetched from the adapter at click time, so listeners set after the
        // slide was built are still called.
        LunBoView lunBoView = adapter.getLunBoView();
        if (lunBoView.itemClickListener != null) {
            lunBoView.itemClickListener.onItemChosen(position);
        }
        // The two listeners are independent: either may be null, and when both are set both run,
        // in this order.
        if (lunBoView.adapterItemListener != null) {
            lunBoView.adapterItemListener.onItemClick(position);
        }
    }
}
