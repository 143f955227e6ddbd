/*
 * On a tap, takes the mall entry at this listener's position from TalveTixAdapter's mall list and
 * opens it by name and id. It then stores that id as the adapter's mall id.
 */
package app.ui.adapter;

import android.view.View;

import com.pelritec.readbook.bean.TalveTixInfo;

public final class MallClickListener implements View.OnClickListener {
    public final TalveTixAdapter owner;
    public final int position;

    public MallClickListener(TalveTixAdapter talveTixAdapter, int n) {
        this.owner = talveTixAdapter;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        // The position must still index the mall list; a shorter list throws
        // IndexOutOfBoundsException here.
        TalveTixInfo.DataBean dataBean = TalveTixAdapter.getMallList(this.owner).get(position);
        TalveTixAdapter talveTixAdapter = this.owner;
        String string = dataBean.getMall_name();
        TalveTixAdapter.openMall(talveTixAdapter, string, dataBean.getMall_id());
        TalveTixAdapter.setMallId(this.owner, dataBean.getMall_id());
    }
}
