/*
 * Opens the lottery web page and reports the click to the presenter. This happens only when the
 * drag icon says it was not dragged, so letting go after a drag does not count as a tap.
 */
package app.talvetix.ui;

import android.view.View;

import app.R;

import com.pelritec.readbook.widget.DragImageView;

public final class LotteryClickListener implements View.OnClickListener {

    public final TaskFragment fragment;

    public LotteryClickListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // 非拖动时才视为点击，打开抽奖页
        if (!((DragImageView) TaskFragment.getRootView(fragment).findViewById(R.id.iv_task_lottery_page)).isDraged()) {
            // The page is passed as a relative path to the fragment's openWebPageFrom.
            TaskFragment.openWebPageFrom(fragment, "web/rotate.html");
            TaskFragment.getPresenter(fragment).onLotteryClick();
        }
    }
}
