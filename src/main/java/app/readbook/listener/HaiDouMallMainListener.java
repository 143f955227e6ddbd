/*
 * Click handler that opens MainActivity from the mall screen, using the application context to
 * build the intent.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.HaiDouMallActivity;
import com.pelritec.readbook.view.activity.MainActivity;

/**
 * 跳回主页监听
 */
public final class HaiDouMallMainListener implements View.OnClickListener {
    public final HaiDouMallActivity activity;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.getAppContext(), MainActivity.class);
        // The "pager_index" extra is fixed at 2 on every click, and the receiving side must read
        // it under this exact key.
        intent.putExtra("pager_index", 2);
        activity.startActivity(intent);
    }

    public HaiDouMallMainListener(HaiDouMallActivity activity) {
        this.activity = activity;
    }
}
