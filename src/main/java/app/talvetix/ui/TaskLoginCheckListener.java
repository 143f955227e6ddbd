/*
 * Decides auto login from the fragment's task bean. When the bean says the user is logged out, it
 * shows the login prompt and sets auto login to false. Otherwise, including when no bean has
 * loaded yet, it sets auto login to true.
 */
package app.talvetix.ui;

import android.view.View;

import com.pelritec.readbook.bean.TaskBean;

public final class TaskLoginCheckListener implements View.OnClickListener {

    public final TaskFragment fragment;

    public TaskLoginCheckListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        //判断用户是否登录
        if (TaskFragment.getTaskBean(fragment) != null) {
            TaskBean bean = TaskFragment.getTaskBean(fragment);
            if (!bean.getData().isLogin()) {
                //弹出登录框
                TaskFragment.showLoginPrompt(fragment);
                TaskFragment.getPresenter(fragment).setAutoLogin(false);
                // Returning here keeps the later setAutoLogin(true) from overriding the false.
                return;
            }
        }
        TaskFragment.getPresenter(fragment).setAutoLogin(true);
    }
}
