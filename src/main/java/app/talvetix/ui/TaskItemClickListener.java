/*
 * Passes a chosen position on the task list to the presenter's onTaskClick. Removal events are
 * ignored.
 */
package app.talvetix.ui;

import app.logging.Logger;
import app.reader.callback.PositionListener;

/**
 * 任务项条目点击监听器
 * 作用：监听任务页面列表项的点击事件，根据位置触发对应的点击逻辑
 */
public final class TaskItemClickListener implements PositionListener {

    public final TaskFragment fragment;

    public TaskItemClickListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChosen(int position) {
        // Exceptions are logged and not rethrown, so a bad position or a presenter failure does
        // not crash the list callback.
        try {
            TaskFragment.getPresenter(fragment).onTaskClick(position);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onItemRemoved(int position) {

    }
}
