/*
 * Two ad requests, ads of a given type and the ad positions; the @NotNull marks make both non-null
 * types for Kotlin callers.
 */
package app.book.remote.contract;

import com.pelritec.readbook.bean.AdBean;
import com.pelritec.readbook.bean.AdPositionBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.AdRepository, each returning a cold Observable.
 */
public interface AdContract {
    @NotNull
    Observable<AdBean> getAds(@NotNull String type);

    @NotNull
    Observable<AdPositionBean> getAdPositions();
}
