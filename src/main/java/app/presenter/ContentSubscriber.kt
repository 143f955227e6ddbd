/*
 * Observer that replaces a chapter bean's lines with each non-empty emission, then has the
 * presenter apply the bean and render the view at the page read from pageRef when the lines
 * arrive. Errors show an error state in the view, if there is one.
 */
package app.presenter

import com.pelritec.readbook.bean.BookContentBean
import com.pelritec.readbook.widget.contentview.BookContentView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

class ContentSubscriber(private val presenter: BookShelfPresenter, private val contentBean: BookContentBean, private val contentView: BookContentView?, private val chapterIndex: Int, private val pageRef: Ref.IntRef) : Observer<List<String>> {
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: List<String>) {
        // An empty emission keeps the existing lines and renders nothing.
        if (t.isNotEmpty()) {
            contentBean.lineContent.clear()
            contentBean.lineContent.addAll(t)
            presenter.applyContent(contentBean, contentView, chapterIndex)
            presenter.renderPage(contentView, chapterIndex, pageRef.element)
        }
    }

    override fun onError(e: Throwable) {
        contentView?.showError()
    }
}
