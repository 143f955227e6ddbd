/*
 * Closes the reading rule container on the reader screen by setting it to GONE, which removes it
 * from layout rather than just making it invisible.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.LinearLayout;

import app.res.ResId;

import com.pelritec.readbook.view.activity.ReadBookActivity;

public final class ReadRuleCloseClickListener implements View.OnClickListener {
    public final ReadBookActivity activity;

    public ReadRuleCloseClickListener(ReadBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout layout = (LinearLayout) activity.findCachedView(ResId.ll_read_rule_container);
        layout.setVisibility(View.GONE);
    }
}
