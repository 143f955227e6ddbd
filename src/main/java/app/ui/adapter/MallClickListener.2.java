/*
 * Click handler bound to one row of a TalveTixFragment. It takes the bean at that position from
 * the fragment's list and passes its mall name and id to the fragment's selection handler. It then
 * loads data for that mall id.
 */
package app.ui.adapter;

import android.view.View;

import com.pelritec.readbook.bean.TalveTixInfo;
import kotlin.jvm.internal.Intrinsics;

public final class MallClickListener implements View.OnClickListener {
    public final int position;
    public final TalveTixFragment owner;

    @Override
    public final void onClick(View view) {
        // The position is fixed at construction, so the list must still hold that entry at click
        // time or get throws.
        TalveTixInfo.DataBean dataBean = (TalveTixInfo.DataBean) TalveTixFragment.getBeanList(this.owner).get(this.position);
        TalveTixFragment talveTixFragment = this.owner;
        String mall_name = dataBean.getMall_name();
        // A null mall name throws here, before the selection or the load runs.
        Intrinsics.checkExpressionValueIsNotNull(mall_name, "bookInfoBean.mall_name");
        TalveTixFragment.onMallSelected(talveTixFragment, mall_name, dataBean.getMall_id());
        TalveTixFragment.loadMallData(this.owner, dataBean.getMall_id());
    }

    public MallClickListener(TalveTixFragment talveTixFragment, int position) {
        this.owner = talveTixFragment;
        this.position = position;
    }
}
