/*
 * Runs when the scroll view finishes a page move and plays a page animation on the task fragment.
 * After a move to the next page, it first puts the lottery icon back in its stored position and
 * then plays left_to_right. Otherwise it plays right_to_left.
 */
package app.talvetix.ui;

import app.R;

import com.pelritec.readbook.widget.DragImageView;
import com.pelritec.readbook.widget.MScrollView;

public final class ScrollFinishListener implements MScrollView.MScrollListener {

    public final TaskFragment fragment;

    public ScrollFinishListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinish(boolean moveToNext) {
        if (moveToNext) {
            // 抽奖页恢复拖拽位置到初始坐标
            ((DragImageView) TaskFragment.getRootView(fragment).findViewById(R.id.iv_task_lottery_page)).restorePosition();
            TaskFragment.playPageAnimation(fragment, R.anim.left_to_right);
        } else {
            TaskFragment.playPageAnimation(fragment, R.anim.right_to_left);
        }
    }
}
