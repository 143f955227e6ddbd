/*
 * Base user contract that other views extend: updates or shows a user bean.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.UserBean;

import org.jetbrains.annotations.NotNull;

public interface UserView extends BaseView {

	void updateUser(@NotNull UserBean userBean);

	void showUser(@NotNull UserBean userBean);
}
