/*
 * Shows the daily task dialog on click, through a static helper on the task fragment.
 */
package app.talvetix.ui;

import android.view.View;

/**
 * 任务页面点击监听器
 * 作用：展示每日任务对话框
 */
public final class TaskClickListener implements View.OnClickListener {

    public final TaskFragment fragment;

    public TaskClickListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TaskFragment.showDailyTaskDialog(fragment);
    }
}
