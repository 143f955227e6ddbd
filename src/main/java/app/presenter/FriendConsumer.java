/*
 * Passes the friend list to the presenter's view when the reply code is 1. Other codes are dropped
 * with no view call, so the view keeps whatever it showed before.
 */
package app.presenter;

import com.pelritec.readbook.bean.FriendBean;

import java.util.List;

import app.mvp.view.FriendView;
import io.reactivex.functions.Consumer;

public final class FriendConsumer<T> implements Consumer<FriendBean> {
	public final FriendPresenter presenter;

	@Override
	public final void accept(FriendBean friendBean) {
		if (friendBean.getCode() == 1) {
			FriendView friendView = FriendPresenter.getFriendView(this.presenter);
			List<FriendBean.DataBean> data = friendBean.getData();
			friendView.showFriends(data);
		}
	}

	public FriendConsumer(FriendPresenter presenter) {
		this.presenter = presenter;
	}
}
