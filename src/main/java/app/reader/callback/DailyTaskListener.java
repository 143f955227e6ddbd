/*
 * Callback that delivers the daily part of a TaskBean result.
 */
package app.reader.callback;

import com.pelritec.readbook.bean.TaskBean;

import org.jetbrains.annotations.NotNull;

public interface DailyTaskListener {
    void onDailyTaskResult(@NotNull TaskBean.DataBean.DailyBean dailyBean);
}
