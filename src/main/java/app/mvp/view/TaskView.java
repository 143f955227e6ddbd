package app.mvp.view;

import com.pelritec.readbook.bean.SigninBean;
import com.pelritec.readbook.bean.SlideDataBean;
import com.pelritec.readbook.bean.TaskBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Extends RewardView. Daily tasks can be shown as a whole list or one item at a time, and signin
 * loading is tracked apart from task loading.
 */
public interface TaskView extends RewardView {

	void showTasks(@NotNull TaskBean task);

	void showSignin(@NotNull SigninBean signin);

	void hideTaskLoading();

	void showNewcomerTasks(@NotNull List<TaskBean.DataBean.NewcomerBean> newcomers);

	void showSigninLoading();

	void hideSigninLoading();

	void showSignInTasks(@NotNull List<TaskBean.DataBean.SignInBean> signInBeans);

	void showDailyTasks(@NotNull List<TaskBean.DataBean.DailyBean> dailies);

	void showDailyTask(@NotNull TaskBean.DataBean.DailyBean dailies);

	void showTaskSlides(@NotNull List<SlideDataBean.DataBean> slides);

	void showTaskError(@NotNull String message);

	void showTaskMessage(@NotNull String message);

	/** The sign-in was refused (signed in today already, or not logged in): the sign-in stops. */
	default void showAlreadySignedIn() {
		hideSigninLoading();
	}

	/** A reward video ended or failed: what waited on it stops. */
	default void hideLoading() {
		hideSigninLoading();
	}
}
