/*
 * Extends Presenter with login state, profile, balance and VIP calls. isLoggedIn and isVip are the
 * two boolean queries, and getCurrentUser is the only call that may return null. startLogin and
 * showLoginDialog each need a non-null Activity.
 */
package app.reader.view;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.pelritec.readbook.bean.UserBean;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserView extends Presenter {

    boolean isLoggedIn();

    void setAutoLogin(boolean isLogin);

    void setNickname(@NotNull String nickname);

    void syncUser();

    void updateUserInfo(@NotNull String action, boolean message);

    void setNotifyEnabled(boolean messageNotify);

    void setBalance(int balance);

    void setKeepLogin(@NotNull String password, boolean from);

    void clearUser();

    void setVipVisible(boolean isVip);

    void startLogin(@NotNull Activity context);

    boolean isVip();

    void onUserChanged();

    /**
     * Takes three non-null strings and a float size and must return a non-null
     * SpannableStringBuilder, Android's mutable styled-text type.
     */
    @NotNull
    SpannableStringBuilder buildHighlightText(@NotNull String gradientHex,
                                                     @NotNull String color,
                                                     @NotNull String origin,
                                                     float hintSize);

    void showLoginDialog(@NotNull Activity context);

    void refreshUser();

    @Nullable
    UserBean getCurrentUser();

    /**
     * The sign-in bonus video of the task page (the button under the sign-in result).
     */
    void playAdVedio(int type);
}
