/*
 * Handles the server reply to an add-to-shelf request for the presenter's current book. A code of
 * 1 marks that book's info as shelved and notifies the presenter. Any other code is treated as
 * "already shelved" when the message contains the localized `exist` string. Otherwise the message
 * is shown to the user and logged. Any exception in these steps is logged and swallowed, so a
 * failure leaves the view unchanged.
 */
package app.presenter;

import com.pelritec.readbook.bean.BookInfoBean;
import com.pelritec.readbook.bean.ReadHistoryBean;
import com.pelritec.readbook.bean.ServerStatus;

import app.logging.Logger;
import base.mvp.BaseView;
import app.res.StringRes;
import io.reactivex.functions.Consumer;
import kotlin.text.StringsKt;

public final class AddShelfConsumer implements Consumer<ServerStatus> {
	public final BookShelfPresenter presenter;

	@Override
	public final void accept(ServerStatus serverStatus) {
		try {
			if (serverStatus.getCode() != 1) {
				if (serverStatus.getMsg() != null) {
					String msg = serverStatus.getMsg();
					BaseView mView = BookShelfPresenter.getBookView(this.presenter);
					String str5 = mView.getAppContext().getString(StringRes.exist);
					// The match is case-sensitive (ignoreCase is false), so a message in other
					// wording falls through to the error path below.
					if (StringsKt.contains(msg, str5, false)) {
						BookShelfPresenter.onAlreadyInShelf(this.presenter);
						BookShelfPresenter.onShelfAdded(this.presenter);
						return;
					}
				}
				// A null message becomes empty, so showMessage and the log line always get a
				// string.
				String msg3 = "";
				if (serverStatus.getMsg() != null) {
					msg3 = serverStatus.getMsg();
				}
				BookShelfPresenter.getBookView(this.presenter).showMessage(msg3);
				Logger.logDebug("\u6dfb\u52a0\u4e66\u67b6\u5931\u8d25" + msg3);
				return;
			}
			Logger.logDebug("\u6dfb\u52a0\u4e66\u67b6\u6210\u529f");
			ReadHistoryBean readHistoryBean = BookShelfPresenter.getReadHistoryBean(this.presenter);
			BookInfoBean bookInfoBean = readHistoryBean.getBookInfoBean();
			// This changes the ReadHistoryBean the presenter holds, so later reads of that bean
			// see the shelved flag.
			bookInfoBean.setShelf("yes");
			BookShelfPresenter.onShelfAdded(this.presenter);
		}
		catch (Exception e) {
			Logger.logError(e);
		}
	}

	public AddShelfConsumer(BookShelfPresenter presenter) {
		this.presenter = presenter;
	}
}
