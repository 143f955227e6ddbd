/*
 * Hides the reading rule layout of the reader activity, which it reaches through the activity
 * field of the owning ReadRuleStubClickListener.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.LinearLayout;

import com.pelritec.readbook.view.activity.ReadBookActivity;

public final class ReadBookLayoutHideClickListener implements View.OnClickListener {
    public final ReadRuleStubClickListener owner;

    public ReadBookLayoutHideClickListener(ReadRuleStubClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout layout = ReadBookActivity.getRuleLayout(owner.activity);
        // A null layout throws NullPointerException, which is not caught here and leaves onClick.
        if (layout == null) {
            throw null;
        }
        layout.setVisibility(View.GONE);
    }
}
