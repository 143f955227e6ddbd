/*
 * Click handler that closes InputOnlyIdActivity by calling finish, without looking at any input
 * that has been entered.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.InputOnlyIdActivity;

public final class InputOnlyIdCloseListener implements View.OnClickListener {
    public final InputOnlyIdActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public InputOnlyIdCloseListener(InputOnlyIdActivity activity) {
        this.activity = activity;
    }
}
