/*
 * Three cash requests: two without parameters and one for a single entry by string id. All results
 * are non-null types in Kotlin because of the @NotNull marks.
 */
package app.book.remote.contract;

import com.pelritec.readbook.bean.CashBean;
import com.pelritec.readbook.bean.CashMingXiBean;
import com.pelritec.readbook.bean.TreasureBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.CashRemoteModel, each returning a cold Observable.
 */
public interface CashModel {
    @NotNull
    Observable<TreasureBean> getTreasure();

    @NotNull
    Observable<CashMingXiBean> getCashMingXi();

    @NotNull
    Observable<CashBean> getCashDetail(@NotNull String id);
}
