/*
 * Passes the recharge item at a chosen position in RechargeActivity's recharge list to
 * selectRecharge. Nothing happens when the list is null at the first read or is empty.
 */
package app.readbook.listener;

import com.pelritec.readbook.bean.RechargeValueBean;
import com.pelritec.readbook.view.activity.RechargeActivity;

import java.util.List;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class RechargeItemClickListener implements PositionListener {
    public final RechargeActivity activity;

    public RechargeItemClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(int i) {
        // The list is read three times; a null on either later read raises NullPointerException
        // through throwNpe.
        if (RechargeActivity.getRechargeList(activity) != null) {
            List<RechargeValueBean.DataBean> list = RechargeActivity.getRechargeList(activity);
            if (list != null) {
                // Only emptiness is checked, not the index: position 3 in a list of 2 makes get
                // throw IndexOutOfBoundsException, and nothing here catches it.
                if (list.size() > 0) {
                    RechargeActivity activity1 = activity;
                    List<RechargeValueBean.DataBean> list2 = RechargeActivity.getRechargeList(activity1);
                    if (list2 != null) {
                        RechargeActivity.selectRecharge(activity1, list2.get(i));
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    @Override
    public void onItemRemoved(int i) {
    }
}
