/*
 * Picks where a PDF comes from once the local lookup returns. It first records fileSize as
 * totalSize on the ReadPdfBean. An id of zero or less starts a download into the PDF directory.
 * Any other id opens the stored file named by downName. Exceptions are logged.
 */
package app.presenter

import app.logging.CommonUtils
import app.logging.FileUtil
import app.logging.Logger
import com.pelritec.readbook.bean.LocalPdfBean
import com.pelritec.readbook.bean.ReadPdfBean
import java.io.File
import kotlin.jvm.internal.Ref
import io.reactivex.functions.Consumer

class LocalPdfConsumer<T>(
    private val presenter: ReadPdfPresenter,
    private val pdfBeanRef: Ref.ObjectRef<ReadPdfBean>,
    private val nameRef: Ref.ObjectRef<String>
) : Consumer<LocalPdfBean> {

    override fun accept(value: LocalPdfBean) {
        try {
        pdfBeanRef.element.totalSize =value.fileSize.toLong()
        if (value.id.toInt() <= 0) {
            Logger.logDebug("local not exist pdf file")
            val path = FileUtil.instance.getPdfDir(presenter.mView.mContext)
            // The download target is named by the md5 of the name held in nameRef, so the same
            // name always maps to the same file.
            val file = File(path, CommonUtils.instance.md5(nameRef.element))
            presenter.downloadPdf(file, pdfBeanRef.element)
            return
        }
        Logger.logDebug("local exist pdf file")
        val file1 = File(
            FileUtil.instance.getPdfDir(presenter.mView.mContext),
            value.downName
        )
        presenter.openPdf(file1)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
