/*
 * A stateless shared consumer that reads the user reply's code and discards it, so the reply
 * changes nothing.
 */
package app.presenter;

import com.pelritec.readbook.bean.UserBean;

import io.reactivex.functions.Consumer;

public final class UserConsumer<T> implements Consumer<UserBean> {
	public static final UserConsumer INSTANCE = new UserConsumer<>();

	@Override
	public final void accept(UserBean userBean) {
		userBean.getCode();
	}
}
