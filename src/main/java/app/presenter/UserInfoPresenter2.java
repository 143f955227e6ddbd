/*
 * Drives a user info screen through UserPresenter's view. It sends single-field profile updates,
 * maps a count to a sex update, loads selectable pictures, tracks analytics events, and shows the
 * cached user or loads it. Update results go to UserPictureUpdateConsumer and picture results go
 * to PictureLoadConsumer. Every request joins one CompositeDisposable that destroy disposes.
 */
package app.presenter;

import app.analytics.umeng.UmengAnalytics;
import app.book.remote.UserNetModel;
import app.config2.GlobalCache;
import app.mvp.view.PictureView;
import app.reader.view.CommentView;
import com.pelritec.readbook.bean.UserBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class UserInfoPresenter2 extends UserPresenter<PictureView> implements CommentView {
    public CompositeDisposable disposables = new CompositeDisposable();

    public static final PictureView getView(UserInfoPresenter2 presenter) {
        return presenter.mView;
    }

    //更新用户信息
    @Override
    public void updateTitleAndAuthor(@NotNull String type, @NotNull String data) {
        try {
            // For the picture field only, a URL with the site prefix is sent as a relative path;
            // other fields and other URLs are sent unchanged. Request errors are swallowed, so a
            // failed update gives no log or callback.
            Map<String, String> params = new HashMap<>();
            //图片地址去掉站点前缀
            String content = type.contentEquals("picture") && data.startsWith("https://h5.app.example/")
                    ? data.replace("https://h5.app.example/", "")
                    : data;
            params.put(type, content);
            Disposable subject = new UserNetModel(mView.getAppContext())
                    .login(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            UserPictureUpdateConsumer.INSTANCE, throwable -> {}
                    );
            disposables.add(subject);
        } catch (Exception e) {}
    }

    @Override
    public void setCommentCount(int count) {
        try {
            // A count of exactly 0 sends 男生; any other value, including negatives, sends 女生.
            if (count == 0) {
                updateTitleAndAuthor("sex", "男生");
            } else {
                updateTitleAndAuthor("sex", "女生");
            }
        } catch (Exception e) {}
    }

    @Override
    public void hideCommentPanel() {
        try {
            // With no network the view is destroyed and no picture request is made.
            if (!isNetworkConnected(mView.getAppContext())) {
                mView.destroy();
                return;
            }
            Disposable subject = new UserNetModel(mView.getAppContext())
                .fetchPictures()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new PictureLoadConsumer<>(this), throwable -> {}
                );
            disposables.add(subject);
        } catch (Exception e) {}
    }

    @Override
    public void showTitle(@NotNull String type) {
        try {
            UmengAnalytics.Companion.getInstance(mView.getAppContext())
                .trackEvent(type);
        } catch (Exception e) {

        }
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public void onShareDone() {
        try {
            Object cached = GlobalCache.Companion.getInstance().getValue("userKey");
            // The cached value is cast to UserBean. A value of another type throws, the exception
            // is swallowed, and nothing is shown.
            if (cached != null) {
                UserBean user = (UserBean) cached;
                mView.showUser(user);
            } else {
                loadUserInfo();
            }
        } catch (Exception e) {}
    }
}
