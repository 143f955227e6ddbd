/*
 * Receives the user's profile data, alongside RewardView's callbacks.
 */
package app.mvp.view;

import com.pelritec.readbook.bean.UserInfoBean;

import org.jetbrains.annotations.NotNull;

public interface UserInfoView extends RewardView {

    void showUserInfo(@NotNull UserInfoBean userInfo);
}
