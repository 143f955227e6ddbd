/*
 * Mall page requests: a pull list and books from integer-valued parameter maps, slide data for a
 * position string, and TalveTixInfo for an integer index. Every parameter and result is non-null
 * for Kotlin callers because of the @NotNull marks.
 */
package app.book.remote.service;

import com.pelritec.readbook.bean.MallBookBean;
import com.pelritec.readbook.bean.MallPullListBean;
import com.pelritec.readbook.bean.SlideDataBean;
import com.pelritec.readbook.bean.TalveTixInfo;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.MallNetModel, each returning a cold Observable.
 */
public interface MallNetContract {
    @NotNull
    Observable<MallPullListBean> fetchMallPullList(@NotNull Map<String, Integer> map);

    @NotNull
    Observable<SlideDataBean> fetchSlideData(@NotNull String position);

    @NotNull
    Observable<MallBookBean> fetchMallBooks(@NotNull Map<String, Integer> map);

    @NotNull
    Observable<TalveTixInfo> fetchTalveTixInfo(int index);
}
