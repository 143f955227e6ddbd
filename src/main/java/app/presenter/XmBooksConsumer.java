/*
 * Receives the answer to BenefitWheelPresenter's request and routes it by its code to one of two
 * view calls.
 */
package app.presenter;

import com.pelritec.readbook.bean.XMBean;

import io.reactivex.functions.Consumer;

/**
 * The wheel page's address: code "1" gives the page to the view; any other code (a refused or
 * failed request) goes to hideXm, where the screen asks for a login.
 */
public final class XmBooksConsumer<T> implements Consumer<XMBean> {
    public final BenefitWheelPresenter owner;

    public XmBooksConsumer(BenefitWheelPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(XMBean it) {
        // Because the literal is compared against the code, a null code goes to hideXm instead of
        // throwing.
        if ("1".equals(it.getCode())) {
            BenefitWheelPresenter.getView(owner).showXm(it);
        } else {
            BenefitWheelPresenter.getView(owner).hideXm();
        }
    }
}
