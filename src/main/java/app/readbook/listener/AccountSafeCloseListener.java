/*
 * Finishes the AccountSafeActivity given at construction whenever the attached view is clicked. No
 * other state is touched.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.AccountSafeActivity;

public final class AccountSafeCloseListener implements View.OnClickListener {
    public final AccountSafeActivity activity;

    public AccountSafeCloseListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
