/*
 * Closes the sign-in success panel on click. Setting the layout to GONE removes it from layout,
 * not just from sight.
 */
package app.talvetix.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.R;

public final class SignInCloseListener implements View.OnClickListener {

    public final TaskFragment fragment;

    public SignInCloseListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((LinearLayout) TaskFragment.getRootView(fragment).findViewById(R.id.ll_sigin_success)).setVisibility(View.GONE);
    }
}
