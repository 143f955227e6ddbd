/*
 * Handles a chosen withdraw item on TreasureActivity by looking up its entry in the withdraw list.
 * It passes the entry's id to the presenter's removeTag. It then records cash_withdraw_click with
 * the entry's amount through addTagWithColor.
 */
package app.readbook.listener;

import com.pelritec.readbook.bean.TreasureBean;
import com.pelritec.readbook.view.activity.TreasureActivity;

import app.reader.callback.PositionListener;
import app.reader.view.DownloadView;
import kotlin.jvm.internal.Intrinsics;

public final class TreasureWithdrawListener implements PositionListener {
    public final TreasureActivity activity;

    public TreasureWithdrawListener(TreasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(int i) {
        DownloadView presenter = TreasureActivity.getPresenter(activity);
        // The list is indexed twice with the same position; a position outside it throws
        // IndexOutOfBoundsException, and nothing here catches it.
        String id = TreasureActivity.getWithdrawList(activity).get(i).getId();
        // A null id throws here, before removeTag is called.
        Intrinsics.checkExpressionValueIsNotNull(id, "mTreasureList[position].id");
        presenter.removeTag(id);
        TreasureActivity.getPresenter(activity).addTagWithColor("cash_withdraw_click",
                TreasureActivity.getWithdrawList(activity).get(i).getAmount());
    }

    @Override
    public void onItemRemoved(int i) {
    }
}
