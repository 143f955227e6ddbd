/*
 * Hides the task-finished layout on click. Using GONE means it takes no space until other code
 * shows it again.
 */
package app.talvetix.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.R;

public final class TaskFinishHideListener implements View.OnClickListener {

    public final TaskFragment fragment;

    public TaskFinishHideListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((LinearLayout) TaskFragment.getRootView(fragment).findViewById(R.id.ll_task_finish)).setVisibility(View.GONE);
    }
}
