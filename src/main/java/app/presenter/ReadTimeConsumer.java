/*
 * On a code-1 reply, passes the reading-time data to the PDF reader presenter with a fixed first
 * argument of 2. Other codes are ignored.
 */
package app.presenter;

import com.pelritec.readbook.bean.ReadTimeBean;

import io.reactivex.functions.Consumer;

public final class ReadTimeConsumer<T> implements Consumer<ReadTimeBean> {
	public final ReadPdfPresenter presenter;

	@Override
	public final void accept(ReadTimeBean readTimeBean) {
		if (readTimeBean.getCode() == 1) {
			ReadPdfPresenter.onReadTime(this.presenter, 2, readTimeBean.getData());
		}
	}

	public ReadTimeConsumer(ReadPdfPresenter presenter) {
		this.presenter = presenter;
	}
}
