/*
 * Applies an invite-code reply to an InvitePresenter and its view. Code 1 logs the message, shows
 * the code and records a success event through showInviteResult. Any other code shows the server
 * message and records a failure event.
 */
package app.presenter;

import com.pelritec.readbook.bean.InviteCodeBean;

import app.logging.Logger;
import app.mvp.view.InviteView;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class InviteCodeCallback<T> implements Consumer<InviteCodeBean> {
    public final InvitePresenter owner;

    @Override
    public final void accept(InviteCodeBean it) {
        // Any exception thrown here, including a null message rejected by the checks below, is
        // only logged. The view may then be left half-updated.
        try {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            if (it.getCode() == 1) {
                Logger logger = Logger.INSTANCE;
                String msg = it.getMsg();
                Intrinsics.checkExpressionValueIsNotNull(msg, "it.msg");
                logger.logDebug(msg);
                InvitePresenter.getView(owner).showInviteCode(it);
                owner.showInviteResult(true);
            } else {
                InviteView view = InvitePresenter.getView(owner);
                String msg2 = it.getMsg();
                Intrinsics.checkExpressionValueIsNotNull(msg2, "it.msg");
                view.showInviteMessage(msg2);
                owner.showInviteResult(false);
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    public InviteCodeCallback(InvitePresenter outer) {
        this.owner = outer;
    }
}
