/*
 * Presenter for the task page, built on LoginPresenter2 and reusing its method names and
 * UserView's for task actions: setNotifyEnabled loads the tasks, setAutoLogin signs in,
 * setNickname claims a reward and setKeepLogin plays a reward video. Network calls run on the io
 * scheduler and return on the main thread to consumer classes, which reach the view and the stored
 * beans through the static accessors. One VideoAdController, made in startLogin, serves every
 * reward video, and mAdType decides whether a watched video earns points or a task claim. destroy
 * disposes the pending requests and closes the ad.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.pelritec.readbook.bean.ServerStatus;
import com.pelritec.readbook.bean.SigninBean;
import com.pelritec.readbook.bean.TaskBean;
import com.pelritec.readbook.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.book.remote.TaskNetModel;
import app.book.remote.UserNetModel;
import app.config2.AdFreeChecker;
import app.config2.GlobalCache;
import app.config2.VideoAdController;
import app.logging.Logger;
import app.mvp.view.TaskView;
import app.reader.view.UserView;
import app.res.StringRes;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The task page: the day's tasks and points, the daily sign-in, claiming a task's reward, and the
 * reward videos (the sign-in bonus "adVideo", the daily "video" task). The server decides what may
 * be claimed or signed: a second sign-in the same day, or a reward already claimed, comes back
 * refused. The QQ and WeChat bindings of the newcomer tasks go through LoginPresenter2.
 */
public final class SigninPresenter extends LoginPresenter2<TaskView> implements UserView {
    /**
     * The video type of the reward video played last: "adVideo" credits the points the server
     * returns, any other type claims the task of that type.
     */
    public String mAdType = "";
    /**
     * Handed to videoAd in startLogin, so it hears every video event for this page.
     */
    public AdRewardListener adListener = new AdRewardListener(this);
    /**
     * Null until startLogin succeeds; setKeepLogin and destroy both check for null.
     */
    private VideoAdController videoAd;
    /** The video type videoAd was loaded for. */
    private String loadedType = "";
    /**
     * Set through setTaskBean and read by showTasks, so it must be set before refreshTasks runs.
     */
    private TaskBean taskBean;
    private SigninBean signinBean;

    /**
     * getView and getSigninView return the same view and give the consumer classes access to the
     * page.
     */
    public static TaskView getView(SigninPresenter presenter) {
        return presenter.mView;
    }

    public static TaskView getSigninView(SigninPresenter presenter) {
        return presenter.mView;
    }

    public static void setSigninBean(SigninPresenter presenter, SigninBean signinBean) {
        presenter.signinBean = signinBean;
    }

    public static void setTaskBean(SigninPresenter presenter, TaskBean taskBean) {
        presenter.taskBean = taskBean;
    }

    public static void refreshTasks(SigninPresenter presenter) {
        presenter.showTasks();
    }

    /**
     * Fetches the tasks again, the same as calling setNotifyEnabled(true).
     */
    public static void reloadTasks(SigninPresenter presenter) {
        presenter.setNotifyEnabled(true);
    }

    /**
     * The page opens: the reward video for this activity is made and the sign-in bonus video
     * loaded ahead.
     */
    @Override
    public void startLogin(@NotNull Activity context) {
        try {
            // If construction fails, videoAd stays null and later video calls return at once.
            videoAd = new VideoAdController(context);
            videoAd.setAdListener(adListener);
            loadedType = "adVideo";
            videoAd.loadVideoAd(loadedType, "YOUR_AD_CODE_ID", false);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * true loads the tasks; TaskConsumer hands them on (a cached list first, then the server's).
     */
    @Override
    public void setNotifyEnabled(boolean messageNotify) {
        if (!messageNotify) {
            return;
        }
        try {
            Disposable disposable = new TaskNetModel(mView.getAppContext()).fetchTask()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskConsumer<>(this));
            // Kept so that destroy can cancel the request if the page closes before the reply
            // comes.
            disposables.add(disposable);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * The tasks loaded: the page gets the totals, the sign-in days, the newcomer tasks, the daily
     * tasks and, apart, the daily task with reading-time steps.
     */
    private void showTasks() {
        try {
            // If taskBean or its data is null, the exception is logged and hideTaskLoading is
            // skipped, so the loading view stays.
            mView.showTasks(taskBean);
            TaskBean.DataBean data = taskBean.getData();
            if (data.getSignIn() != null) {
                // Each list is copied before it reaches the view.
                mView.showSignInTasks(new ArrayList<>(data.getSignIn()));
            }
            if (data.getNewcomer() != null) {
                mView.showNewcomerTasks(new ArrayList<>(data.getNewcomer()));
            }
            if (data.getDaily() != null) {
                List<TaskBean.DataBean.DailyBean> dailies = new ArrayList<>();
                for (TaskBean.DataBean.DailyBean daily : data.getDaily()) {
                    // Example: for dailies A with rule "x", B with no rule and C with an empty
                    // rule, A goes alone to showDailyTask and [B, C] go to showDailyTasks.
                    if (daily.getAward_rule() != null && !daily.getAward_rule().isEmpty()) {
                        mView.showDailyTask(daily);
                    } else {
                        dailies.add(daily);
                    }
                }
                // Called even when every daily task had a rule, in which case the list is empty.
                mView.showDailyTasks(dailies);
            }
            mView.hideTaskLoading();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * The day's sign-in of a logged-in user; SigninConsumer shows the result or the refusal.
     */
    @Override
    public void setAutoLogin(boolean isLogin) {
        // Without a login the sign-in is skipped and nothing is shown.
        if (!isLogin) {
            return;
        }
        try {
            Disposable disposable = new TaskNetModel(mView.getAppContext()).fetchSignin()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SigninConsumer<>(this));
            disposables.add(disposable);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Claims the reward of a task of this type; AchieveConsumer reloads the tasks or shows why the
     * server refused.
     */
    @Override
    public void setNickname(@NotNull String nickname) {
        try {
            Disposable disposable = new TaskNetModel(mView.getAppContext()).fetchServerStatus(nickname)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AchieveConsumer<ServerStatus>(this), throwable -> Logger.logError(throwable));
            disposables.add(disposable);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Plays the reward video of a task type (the type the server rewards it under): the video
     * loaded for that type is shown; otherwise one is loaded for it and shown on the next call.
     */
    @Override
    public void setKeepLogin(@NotNull String password, boolean from) {
        try {
            // Without a controller no video can play, and mAdType stays as it was.
            if (videoAd == null) {
                return;
            }
            // Set before either branch, so the reward type follows the latest request even while
            // its video is still loading.
            mAdType = password;
            // Example: after startLogin, loadedType is "adVideo". A call with "video" loads a
            // video for that type, and a second call with "video" shows it through release once it
            // is ready.
            if (videoAd.isReady() && loadedType.equals(password)) {
                videoAd.release();
            } else {
                loadedType = password;
                // from is passed to loadVideoAd unchanged; playAdVedio passes true.
                videoAd.loadVideoAd(password, "YOUR_AD_CODE_ID", from);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void playAdVedio(int type) {
        // Always asks for the sign-in bonus video "adVideo", with from set to true.
        setKeepLogin("adVideo", true);
    }

    /**
     * The server answered a watched video; AdRewardListener goes on with the reward.
     */
    public void onAdSuccess() {
        mView.hideLoading();
    }

    /**
     * The sign-in bonus video's points: shown and the tasks reloaded. 0 (the video failed) shows
     * nothing.
     */
    public void setSignInfo(int points) {
        try {
            // Negative points are treated the same as 0.
            if (points <= 0) {
                return;
            }
            // Example: 20 points fill the placeholder in add_haidou with "20" for showTaskError.
            mView.showTaskError(mView.getAppContext().getString(StringRes.add_haidou, String.valueOf(points)));
            setNotifyEnabled(true);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * A task's video was watched to the end: its reward is claimed. A failed video claims nothing.
     */
    public void compositeRepair(boolean success) {
        if (success) {
            // mAdType names the task whose reward is claimed, as set by the last setKeepLogin
            // call.
            setNickname(mAdType);
        }
    }

    @Override
    public boolean isLoggedIn() {
        return AdFreeChecker.Companion.getInstance(mView.getAppContext()).isLoggedIn();
    }

    /**
     * A member without ads gets no video tasks.
     */
    @Override
    public boolean isVip() {
        return AdFreeChecker.Companion.getInstance(mView.getAppContext()).isAdFree();
    }

    /**
     * The user as last fetched (the sign-in state of the day among it), or null.
     */
    @Nullable
    @Override
    public UserBean getCurrentUser() {
        // A missing key and a value of another type both give null.
        Object user = GlobalCache.Companion.getInstance().getValue("userKey");
        return user instanceof UserBean ? (UserBean) user : null;
    }

    /**
     * The user is fetched again; UserNetModel keeps the reply as the current user.
     */
    @Override
    public void syncUser() {
        try {
            Disposable disposable = new UserNetModel(mView.getAppContext()).fetchUser()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> Logger.logDebug("user code " + user.getCode()), Logger::logError);
            disposables.add(disposable);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * The user's points changed elsewhere (the lottery page).
     */
    @Override
    public void onUserChanged() {
        syncUser();
    }

    /**
     * The newcomer task "qq": binding a QQ account.
     */
    @Override
    public void showLoginDialog(@NotNull Activity context) {
        // Hands the page's activity to LoginPresenter2's startShare.
        startShare(context);
    }

    /**
     * The newcomer task "wx": binding a WeChat account.
     */
    @Override
    public void refreshUser() {
        showContent();
    }

    /**
     * The text with the part between the first start mark and the end mark that follows it set in
     * hintSize sp; a text without both marks comes back as it is.
     */
    @NotNull
    @Override
    public SpannableStringBuilder buildHighlightText(@NotNull String gradientHex, @NotNull String color,
                                                     @NotNull String origin, float hintSize) {
        // Example: for the text "Get [20] beans" with the marks "[" and "]", start becomes 5 and
        // end becomes 7, so "20" is resized.
        SpannableStringBuilder builder = new SpannableStringBuilder(gradientHex);
        int start = gradientHex.indexOf(color);
        if (start < 0) {
            return builder;
        }
        start += color.length();
        int end = gradientHex.indexOf(origin, start);
        // The check end > start skips an empty span when the end mark directly follows the start
        // mark, and it also skips an end of -1 when the end mark is missing.
        if (end > start) {
            // The size is cut to a whole number, so 14.5 becomes 14.
            builder.setSpan(new AbsoluteSizeSpan((int) hintSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * The screen's task helpers report a tapped task (its type, and whether the user is logged
     * in); the presenter keeps nothing of it.
     */
    @Override
    public void updateUserInfo(@NotNull String action, boolean message) {
    }

    @Override
    public void setBalance(int balance) {
    }

    @Override
    public void clearUser() {
    }

    @Override
    public void setVipVisible(boolean isVip) {
    }

    @Override
    public void destroy() {
        try {
            // Disposing stops pending task, sign-in and user requests from calling back into a
            // closed view.
            disposables.dispose();
            if (videoAd != null) {
                // The ad is closed after the requests are disposed, and a null videoAd left by a
                // failed startLogin is skipped.
                videoAd.closeAd();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
