/*
 * Listens for the end of an animation on the task fragment. When the lottery drag icon exists in
 * the root view, it hides the icon and returns it to its stored position. Start and repeat events
 * do nothing.
 */
package app.talvetix.ui;

import android.view.View;
import android.view.animation.Animation;

import app.logging.Logger;
import app.R;

import com.pelritec.readbook.widget.DragImageView;

import org.jetbrains.annotations.Nullable;

public final class DrawAnimationListener implements Animation.AnimationListener {

    public final TaskFragment fragment;

    public DrawAnimationListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(@Nullable Animation animation) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animation animation) {
        try {
            // The null check covers a root view with no such icon. The view is looked up again for
            // each call rather than kept in a variable.
            if (TaskFragment.getRootView(fragment).findViewById(R.id.iv_task_lottery_page) != null) {
                // 隐藏抽奖拖拽图标并恢复其位置
                ((DragImageView) TaskFragment.getRootView(fragment).findViewById(R.id.iv_task_lottery_page)).setVisibility(View.GONE);
                ((DragImageView) TaskFragment.getRootView(fragment).findViewById(R.id.iv_task_lottery_page)).restorePosition();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onAnimationRepeat(@Nullable Animation animation) {

    }
}
