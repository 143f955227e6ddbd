/*
 * Handles a chosen row on the subscription settings screen. It stores the position as the
 * activity's selected position, then passes that row's book id to the presenter's setFontSize.
 * Removal events are ignored.
 */
package app.readbook.listener;

import app.logging.Logger;
import app.reader.callback.PositionListener;
import app.reader.view.ReadSettingView;

import com.pelritec.readbook.bean.SubscribeBean;
import com.pelritec.readbook.view.activity.SubscribeSetActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SubscribeItemClickListener implements PositionListener {
    public final SubscribeSetActivity activity;

    public SubscribeItemClickListener(SubscribeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(int position) {
        try {
            // The position is stored before the data list is read. A null list or an out-of-range
            // index therefore still leaves it selected, and the resulting exception is only
            // logged.
            SubscribeSetActivity.setSelectedPosition(activity, position);
            ReadSettingView settingView = SubscribeSetActivity.getPresenter(activity);
            List<SubscribeBean.DataBeanX.DataBean> subscribeData = SubscribeSetActivity.getDataList(activity);
            if (subscribeData == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            settingView.setFontSize(subscribeData.get(position).getBook_id());
        } catch (Exception error) {
            Logger.logError(error);
        }
    }

    @Override
    public void onItemRemoved(int position) {
    }
}
