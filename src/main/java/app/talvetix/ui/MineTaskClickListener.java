/*
 * Starts MainActivity with the integer extra pager_index set to 2, then reports mine_task_click
 * through the presenter's syncBook. The Intent carries no other extras or flags.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.MainActivity;

/**
 * 任务点击
 */
public final class MineTaskClickListener implements View.OnClickListener {

    public final MyFragment outer;

    public MineTaskClickListener(MyFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        Intent mainIntent = new Intent(outer.getAppContext(), MainActivity.class);
        mainIntent.putExtra("pager_index", 2);

        outer.startActivity(mainIntent);

        MyFragment.getPresenter(outer).syncBook("mine_task_click");
    }

}
