/*
 * Network model for user data that also keeps the user state stored on the device up to date.
 * Fetch methods wrap subscriber objects in Observable.create, so requests run only on
 * subscription, and the static bridges let those subscribers reach this model's Retrofit factory,
 * emitUser and saveUser. saveUser treats a bean with code 1 as a logged-in user and caches it. Any
 * other bean resets the ad-free end time and, when its data is missing, has that data filled from
 * today's local read records. After either branch, the MultiUserBean is written to a file.
 */
package app.book.remote;

import android.content.Context;
import android.text.TextUtils;

import app.config2.GlobalCache;
import app.local.ReadRecordStore;
import app.book.remote.service.UserNetContract;
import app.logging.CommonUtils;
import app.logging.FileUtil;
import app.logging.Logger;
import app.logging.ReadBookPrefs;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.MultiUserBean;
import com.pelritec.readbook.bean.PictureBean;
import com.pelritec.readbook.bean.UnLoginReadBean;
import com.pelritec.readbook.bean.UserBean;
import com.pelritec.readbook.bean.UserInfoBean;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import retrofit2.Retrofit;

public final class UserNetModel extends MBaseNetModel implements UserNetContract {

    public UserNetModel(@NotNull Context context) {
        super(context);
    }

    // Gives the subscriber classes access to the protected Retrofit factory.
    public static final Retrofit retrofitOf(UserNetModel model, String baseUrl) {
        return model.createRetrofit(baseUrl);
    }

    @NotNull
    public Observable<PictureBean> fetchPictures() {
        Observable<PictureBean> observable =
                Observable.create(new PictureSubscriber<>(this));
        return observable;
    }

    @NotNull
    public Observable<UserBean> fetchUser() {
        Observable<UserBean> observable =
                Observable.create(new UserInfoSubscriber<>(this));
        return observable;
    }

    /**
     * These are public forms of emitUser and saveUser, and the access$ bridges below forward to
     * them.
     */
    public static final void callEmitUser(UserNetModel model, ObservableEmitter<UserBean> observableEmitter) {
        model.emitUser(observableEmitter);
    }

    public static final void callSaveUser(UserNetModel model, UserBean userBean) {
        model.saveUser(userBean);
    }

    // The bridges above under the names PictureSubscriber, UserInfoSubscriber and
    // UserParamsSubscriber call.
    public static final Retrofit access$createRetrofit(UserNetModel model, String baseUrl) {
        return retrofitOf(model, baseUrl);
    }

    public static final void access$emitUser(UserNetModel model, ObservableEmitter<UserBean> observableEmitter) {
        callEmitUser(model, observableEmitter);
    }

    public static final void access$saveUserBean(UserNetModel model, UserBean userBean) {
        callSaveUser(model, userBean);
    }

    @NotNull
    public Observable<UserInfoBean> fetchUserInfo(@NotNull Context context, @Nullable UserBean userBean) {
        Observable<UserInfoBean> observable =
                Observable.create(new UserInfoSyncer(context, userBean));
        return observable;
    }

    @NotNull
    public Observable<UserBean> login(@NotNull Map<String, String> map) {
        Observable<UserBean> observable =
                Observable.create(new UserParamsSubscriber(this, map));
        return observable;
    }

    /**
     * Emits a user for the case with no login. The bean starts with code 0 and no data, so
     * saveUser fills its data from today's read records and sets code 1 before the bean is
     * emitted.
     */
    public final void emitUser(ObservableEmitter<UserBean> observableEmitter) {
        try {
            UserBean temp = new UserBean();
            temp.setCode(0);
            saveUser(temp);
            observableEmitter.onNext(temp);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    public final void saveUser(UserBean userBean) {
        try {
            MultiUserBean multiUserBean = new MultiUserBean();
            if (userBean == null || userBean.getCode() != 1) {
                // Only a non-null bean without data is filled. A null bean goes straight to the
                // ad-free reset, and the file then holds a MultiUserBean with nothing set.
                if (userBean != null && userBean.getData() == null) {
                    userBean.setData(new UserBean.DataBean());
                    ReadRecordStore store = ReadRecordStore.Companion.getInstance(getContext());
                    int todayRank = 0;
                    long todayRead = 0;
                    List<UnLoginReadBean> list = store.getTodayReadRecords();
                    if (list != null && list.size() > 0) {
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            UnLoginReadBean bean = list.get(i);
                            // Each record's duration is divided by 60 before it is added, so the
                            // truncation happens per record: durations 90 and 150 add 1 and 2, for
                            // a total of 3 rather than 4. Points are added unchanged.
                            todayRead = todayRead + (bean.getDuration() / 60);
                            todayRank = todayRank + bean.getPoints();
                        }
                    }
                    userBean.getData().setPoints(todayRank);
                    userBean.getData().setRead(todayRead);
                    userBean.setCode(1);
                    multiUserBean.setLogin(false);
                    multiUserBean.setReadTime(userBean.getData().getRead());
                }
                // Every call without code 1 sets the stored ad-free end time to zero, even when
                // the bean already had data.
                ReadBookPrefs.putLong(getContext(),"share_ad_free_end",0L);
            } else {
                // The bean is stored under "userKey" before the user-info request starts.
                GlobalCache.Companion.getInstance().put("userKey", userBean);
                // The user-info result is discarded here, and only a failure is logged.
                fetchUserInfo(getContext(), userBean).subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean userInfoBean) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.logError(new Exception(throwable));
                    }
                });
                cacheAdFreeEnd(userBean);
                multiUserBean.setLogin(true);
                // A code-1 bean with null data throws here. The catch block logs the exception,
                // and the file below is not written.
                multiUserBean.setReadTime(userBean.getData().getRead());
            }
            FileUtil.saveObject(getContext() , "multi_user_data.txt" , multiUserBean);
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    /**
     * Parses the user's ad-free end time and stores it under "share_ad_free_end". A null bean or
     * an empty or null time leaves the stored value unchanged. A parse failure or a null data
     * object is logged and not thrown.
     */
    public final void cacheAdFreeEnd(UserBean removeUserBean) {
        try {
            if (removeUserBean != null && !TextUtils.isEmpty(removeUserBean.getData().getAd_free_end())) {
                String endTime = removeUserBean.getData().getAd_free_end();
                long ad_free_end = CommonUtils.INSTANCE.parseDateTime(endTime);
                ReadBookPrefs.putLong(getContext(),"share_ad_free_end",ad_free_end);
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}
