/*
 * Hides the sign-in success layout when clicked. Using GONE means the layout takes no space until
 * other code shows it again.
 */
package app.talvetix.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.R;

public final class SignInLayoutHideListener implements View.OnClickListener {

    public final TaskFragment fragment;

    public SignInLayoutHideListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((LinearLayout) TaskFragment.getRootView(fragment).findViewById(R.id.ll_sigin_success)).setVisibility(View.GONE);
    }
}
