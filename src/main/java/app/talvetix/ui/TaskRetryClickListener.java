/*
 * Retry handler for the task page: resets the fragment's task state, then reloads the tasks, in
 * that order.
 */
package app.talvetix.ui;

import android.view.View;

public final class TaskRetryClickListener implements View.OnClickListener {

    public final TaskFragment fragment;

    public TaskRetryClickListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TaskFragment.resetTaskState(fragment);
        TaskFragment.reloadTasks(fragment);
    }
}
