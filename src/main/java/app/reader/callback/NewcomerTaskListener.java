/*
 * Callback that delivers the newcomer part of a TaskBean result.
 */
package app.reader.callback;

import com.pelritec.readbook.bean.TaskBean;

import org.jetbrains.annotations.NotNull;

public interface NewcomerTaskListener {
    void onNewcomerTaskResult(@NotNull TaskBean.DataBean.NewcomerBean newcomerBean);
}
