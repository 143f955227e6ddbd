/*
 * On a tap, hands the NewcomerBean at this row's position to the adapter's newcomer listener
 * through onNewcomerTaskResult. If there is no listener, nothing happens.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.NewcomerTaskListener;
import com.pelritec.readbook.bean.TaskBean;
import kotlin.jvm.internal.Intrinsics;

public final class NewcomerTaskClickListener implements View.OnClickListener {
    public final NewcomerTaskAdapter adapter;
    public final int position;

    public NewcomerTaskClickListener(NewcomerTaskAdapter newcomerTaskAdapter, int position) {
        this.adapter = newcomerTaskAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (NewcomerTaskAdapter.getNewcomerListener(this.adapter) != null) {
            NewcomerTaskListener newcomerListener = NewcomerTaskAdapter.getNewcomerListener(this.adapter);
            if (newcomerListener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The fetched entry is cast to NewcomerBean, so an entry of any other type throws
            // ClassCastException. A position outside the list throws IndexOutOfBoundsException.
            newcomerListener.onNewcomerTaskResult((TaskBean.DataBean.NewcomerBean) NewcomerTaskAdapter.getItems(this.adapter).get(this.position));
        }
    }
}
