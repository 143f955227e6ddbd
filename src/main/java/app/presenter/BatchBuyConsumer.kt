/*
 * Forwards a batch chapter purchase response to the BookShelfPresenter's view. A code of 1 sends
 * the bean together with the chapter at chapterIndex. Any other code sends nulls and index 0;
 * isAutoBuy is passed through in both cases.
 */
package app.presenter

import com.pelritec.readbook.bean.BatchBuyChapterBean
import com.pelritec.readbook.bean.ChapterListBean
import kotlin.jvm.internal.Ref
import io.reactivex.functions.Consumer

class BatchBuyConsumer<T>(
    private val presenter: BookShelfPresenter,
    private val chapterListRef: Ref.ObjectRef<List<ChapterListBean>>,
    private val chapterIndex: Int,
    private val isAutoBuy: Boolean
) : Consumer<BatchBuyChapterBean> {

    override fun accept(buyBean: BatchBuyChapterBean) {
        if (buyBean.code == 1) {
            presenter.mView.onBatchBuyResult(
                buyBean,
                chapterListRef.element[chapterIndex],
                chapterIndex,
                isAutoBuy
            )
        } else {
            presenter.mView.onBatchBuyResult(
                null as BatchBuyChapterBean?,
                null as ChapterListBean?,
                0,
                isAutoBuy
            )
        }
    }
}
