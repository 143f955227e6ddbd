/*
 * Run after the load-more delay. It calls the presenter's setVisibleAt with the mall id and true,
 * reaching the fragment through the listener's public field.
 */
package app.talvetix.ui;

public final class LoadMoreDelayRunnable implements Runnable {

    public final LoadMoreListener task;

    public LoadMoreDelayRunnable(LoadMoreListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        JingxuanFragment.getPresenter(task.fragment).setVisibleAt(JingxuanFragment.getMallId(task.fragment), true);
    }
}
