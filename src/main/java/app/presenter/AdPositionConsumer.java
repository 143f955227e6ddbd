/*
 * Takes an ad-position response and, only when its code is 1, stores it as the ad configuration in
 * the AdConfig singleton; any other code is ignored.
 */
package app.presenter;

import com.pelritec.readbook.bean.AdPositionBean;

import app.config2.AdConfig;
import io.reactivex.functions.Consumer;

public final class AdPositionConsumer<T> implements Consumer<AdPositionBean> {

    public static final AdPositionConsumer INSTANCE = new AdPositionConsumer();

    @Override
    public final void accept(AdPositionBean response) {
        if (response.getCode() == 1) {
            AdConfig.companion.getInstance().setAdConfig(response);
        }
    }
}
