/*
 * Network model for reading tasks. Each fetch method wraps a fetcher in an Observable, so no
 * request runs until subscription, and the fetchers call back into the static createRetrofit and
 * applyTaskBean helpers. fillTaskBean adjusts a task bean for users who are not logged in: it
 * replaces zero server points with points and reading time summed from today's local read records.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.ServerStatus;
import com.pelritec.readbook.bean.SigninBean;
import com.pelritec.readbook.bean.TaskBean;
import com.pelritec.readbook.bean.UnLoginReadBean;

import java.util.List;

import app.config2.AdFreeChecker;
import app.local.ReadRecordStore;
import app.reader.book.remote.service.TaskModel;
import app.logging.Logger;
import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

public final class TaskNetModel extends MBaseNetModel implements TaskModel {

    public TaskNetModel(@NotNull Context context) {
        super(context);
    }

    /**
     * Static bridge used by the fetchers to get a Retrofit client for a base URL from this model.
     */
    public static final Retrofit createRetrofit(TaskNetModel taskNetModel, String baseUrl) {
        return taskNetModel.getRetrofit(baseUrl);
    }

    @NotNull
    public Observable<ServerStatus> fetchServerStatus(@NotNull String type) {
        Observable<ServerStatus> observable = Observable.create(new ServerStatusFetcher(this, type));
        return observable;
    }

    @NotNull
    public Observable<TaskBean> fetchTask() {
        Observable<TaskBean> observable = Observable.create(new TaskFetcher(this));
        return observable;
    }

    @NotNull
    public Observable<SigninBean> fetchSignin() {
        Observable<SigninBean> observable = Observable.create(new SigninFetcher(this));
        return observable;
    }

    /**
     * Static entry used by TaskFetcher for both cached and freshly fetched beans.
     */
    public static final void applyTaskBean(TaskNetModel taskNetModel, TaskBean taskBean) {
        taskNetModel.fillTaskBean(taskBean);
    }

    public final void fillTaskBean(TaskBean taskBean) {
        try {
            // Guests without server points get today's locally recorded reading time and points.
            if (!AdFreeChecker.Companion.getInstance(getContext()).isLoggedIn()) {
                TaskBean.DataBean data = taskBean.getData();
                // Only a zero points value is replaced; if the server reported points, the bean is
                // left untouched, even for a guest.
                if (data.getPoints() == 0) {
                    List<UnLoginReadBean> todayReadRecords = ReadRecordStore.Companion.getInstance(getContext()).getTodayReadRecords();
                    long readTime = 0;
                    int points = 0;
                    if (todayReadRecords != null && todayReadRecords.size() > 0) {
                        int size = todayReadRecords.size();
                        for (int i = 0; i < size; i++) {
                            UnLoginReadBean unLoginReadBean = todayReadRecords.get(i);
                            readTime += unLoginReadBean.getDuration() / 60;
                            points += unLoginReadBean.getPoints();
                        }
                    }
                    TaskBean.DataBean data2 = taskBean.getData();
                    // With no records for today, points and read are both set to 0, overwriting
                    // any read value the server sent.
                    data2.setPoints(points);
                    TaskBean.DataBean data3 = taskBean.getData();
                    data3.setRead(readTime);
                }
            }
        } catch (Exception e) {
            // A null bean or null data ends up here, so the bean is left as it was and the error
            // is only logged.
            Logger.INSTANCE.logError(e);
        }
    }
}
