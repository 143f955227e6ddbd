/*
 * When a tap arrives, passes the DailyBean at this row's position to the adapter's item listener
 * through onDailyTaskResult. Without a listener, the tap is ignored.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.DailyTaskListener;
import com.pelritec.readbook.bean.TaskBean;
import kotlin.jvm.internal.Intrinsics;

public final class DailyTaskClickListener implements View.OnClickListener {
    public final DailyTaskAdapter adapter;
    public final int position;

    public DailyTaskClickListener(DailyTaskAdapter dailyTaskAdapter, int position) {
        this.adapter = dailyTaskAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (DailyTaskAdapter.getItemListener(this.adapter) != null) {
            DailyTaskListener itemListener = DailyTaskAdapter.getItemListener(this.adapter);
            if (itemListener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The list entry is cast to DailyBean, so an entry of another type throws
            // ClassCastException. A position beyond the list throws IndexOutOfBoundsException.
            itemListener.onDailyTaskResult((TaskBean.DataBean.DailyBean) DailyTaskAdapter.getTaskList(this.adapter).get(this.position));
        }
    }
}
