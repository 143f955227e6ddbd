/*
 * When the bound view is tapped, opens PaiHangBangActivity with an explicit intent started from
 * the TalveTixAdapter's context. No extras are passed.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.PaiHangBangActivity;

public final class PaiHangBangClickListener implements View.OnClickListener {
    public final TalveTixAdapter owner;

    /**
     * Only the adapter is kept; its context is read at tap time.
     */
    public PaiHangBangClickListener(TalveTixAdapter talveTixAdapter) {
        this.owner = talveTixAdapter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(TalveTixAdapter.getContext(this.owner), PaiHangBangActivity.class);
        TalveTixAdapter.getContext(this.owner).startActivity(intent);
    }
}
