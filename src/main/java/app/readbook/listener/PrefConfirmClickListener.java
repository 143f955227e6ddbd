/*
 * Confirms the choice made with the option listeners, which set getX's value to 1, 2 or 3. If the
 * value is still -1 or equals getY, a long toast is shown and nothing is sent; otherwise the value
 * is passed to the presenter's jumpToPage.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.Toast;

import com.pelritec.readbook.view.activity.PrefActivity;

/**
 * Saves the chosen reading preference unless none is chosen or it equals the current one.
 */
public final class PrefConfirmClickListener implements View.OnClickListener {

    private final PrefActivity activity;

    public PrefConfirmClickListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (PrefActivity.getX(activity) == -1 || PrefActivity.getX(activity) == PrefActivity.getY(activity)) {
            Toast.makeText(activity.getContext(),
                    "确认偏好与当前一直", Toast.LENGTH_LONG).show();
            return;
        }
        PrefActivity.getPresenter(activity).jumpToPage(PrefActivity.getX(activity));
    }
}
