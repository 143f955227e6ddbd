/*
 * Click handler that hides the ll_only_id_success layout of InputOnlyIdActivity.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.LinearLayout;

import app.readbook.R;
import com.pelritec.readbook.view.activity.InputOnlyIdActivity;

public final class OnlyIdSuccessHideListener implements View.OnClickListener {
    public final InputOnlyIdActivity activity;

    @Override
    public final void onClick(View view) {
        LinearLayout successLayout = (LinearLayout) activity.findCachedView(R.id.ll_only_id_success);
        // GONE is used rather than INVISIBLE, so the layout gives up its space and the surrounding
        // views reflow into it.
        successLayout.setVisibility(View.GONE);
    }

    public OnlyIdSuccessHideListener(InputOnlyIdActivity activity) {
        this.activity = activity;
    }
}
