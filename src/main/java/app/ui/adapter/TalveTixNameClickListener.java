/*
 * When this row is tapped, fetches the row's mall DataBean, opens the mall by name and id through
 * openMall, and then marks that id through selectMall.
 */
package app.ui.adapter;

import android.view.View;

import com.pelritec.readbook.bean.TalveTixInfo;
import kotlin.jvm.internal.Intrinsics;

public final class TalveTixNameClickListener implements View.OnClickListener {
    public final TalveTixAdapter adapter;
    public final int position;

    public TalveTixNameClickListener(TalveTixAdapter talveTixAdapter, int position) {
        this.adapter = talveTixAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The stored position indexes getMallList directly; an out-of-range value throws before
        // anything is opened.
        TalveTixInfo.DataBean dataBean = TalveTixAdapter.getMallList(this.adapter).get(this.position);
        TalveTixAdapter talveTixAdapter = this.adapter;
        String mall_name = dataBean.getMall_name();
        // Stops with an exception on a null mall name, so openMall never receives null.
        Intrinsics.checkExpressionValueIsNotNull(mall_name, "bookInfoBean.mall_name");
        TalveTixAdapter.openMall(talveTixAdapter, mall_name, dataBean.getMall_id());
        TalveTixAdapter.selectMall(this.adapter, dataBean.getMall_id());
    }
}
