/*
 * Reacts to choosing an item in the HaiDou mall. It reads the chosen ticket's points text, stores
 * its number as the exchange cost and asks the presenter to act on the ticket's id. Removal events
 * are ignored.
 */
package app.readbook.listener;

import com.pelritec.readbook.view.activity.HaiDouMallActivity;

import app.logging.Logger;
import app.reader.callback.PositionListener;
import kotlin.text.StringsKt;

public final class HaiDouMallItemListener implements PositionListener {
    public final HaiDouMallActivity activity;

    @Override
    public void onItemChosen(int position) {
        try {

            String points = HaiDouMallActivity.getTickets(activity).get(position).getPoints();
            // Strip the currency suffix to get the numeric cost
            HaiDouMallActivity.setExchangeCost(activity, Integer.parseInt(StringsKt.replace(points, "嗨豆", "", false)));
            // Runs only if parsing succeeded; a bad position or non-numeric points text is logged
            // and leaves the previous cost in place.
            HaiDouMallActivity.getPresenter(activity).onScroll(HaiDouMallActivity.getTickets(activity).get(position).getId());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onItemRemoved(int position) {
    }
    public HaiDouMallItemListener(HaiDouMallActivity activity){
        this.activity = activity;
    }
}
