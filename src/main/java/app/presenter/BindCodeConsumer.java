/*
 * Handles the reply to a bind-code request for a LoginPresenter3. A reply with code 1 closes the
 * unbind dialog on the view. A reply with any other code passes the server message to the view's
 * showBindMessage.
 */
package app.presenter;

import com.pelritec.readbook.bean.YanZhengMaBean;

import app.mvp.view.BindView;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class BindCodeConsumer<T> implements Consumer<YanZhengMaBean> {
    public final LoginPresenter3 owner;

    @Override
    public final void accept(YanZhengMaBean it) {
        if (it == null || it.getCode() != 1) {
            BindView view = LoginPresenter3.getView(owner);
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            String msg = it.getMsg();
            Intrinsics.checkExpressionValueIsNotNull(msg, "it.msg");
            view.showBindMessage(msg);
            return;
        }
        // Code 1 is the only value handled as success here. Every other code takes the message
        // branch above.
        LoginPresenter3.getView(owner).hideUnbindDialog();
    }

    public BindCodeConsumer(LoginPresenter3 outer) {
        this.owner = outer;
    }
}
