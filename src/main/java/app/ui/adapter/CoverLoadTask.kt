/*
 * Loads up to six book covers into six views, and only when the host view is reported visible.
 * Each slot pairs one Ref holder with the matching cover view from the provider (data1 with
 * cover1, through data6 with cover6). Each Ref is read when onShow runs, not when the task is
 * built, so books placed in the holders after construction are still loaded. A slot is skipped
 * when its book is null or has no cover URL. A slot that passes this check needs a non-null cover
 * view.
 */
package app.ui.adapter

import android.text.TextUtils
import app.logging.CommonUtils
import app.reader.callback.VisibilityListener
import app.res.ResDrawable
import com.pelritec.readbook.bean.TalveTixInfo
import kotlin.jvm.internal.Ref

/**
 * 封面加载任务类，实现VisibilityListener，为六本书加载封面
 */
class CoverLoadTask(
    private val fragment: TalveTixFragment,
    private val data1: Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean?>,
    private val provider: TalveTixAdapter.CoverViewProvider,
    private val data2: Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean?>,
    private val data3: Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean?>,
    private val data4: Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean?>,
    private val data5: Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean?>,
    private val data6: Ref.ObjectRef<TalveTixInfo.DataBean.BooksBean?>
) : VisibilityListener {
    /**
     * The covers are loaded when the view is shown; nothing happens when it is hidden.
     */
    override fun onHide() {}

    /**
     * Each of the six checks is independent. A missing book in one slot does not stop the others
     * from loading. Calling onShow again requests every cover again.
     */
    override fun onShow() {
        // TextUtils.isEmpty is true for both null and "", so a book whose cover_img is null never
        // reaches the !! below.
        if (data1.element != null && !TextUtils.isEmpty(data1.element?.cover_img)) {
            // Every slot uses the same 10f radius argument and the same default_book_icon
            // placeholder. A change to either has to be made in all six calls.
            CommonUtils.loadRoundedImage(
                fragment.mContext,
                10f,
                data1.element!!.cover_img,
                ResDrawable.default_book_icon,
                provider.cover1!!
            )
        }
        // Same rule as the first slot. Only reaching the load makes provider.cover2 required to be
        // non-null.
        if (data2.element != null && !TextUtils.isEmpty(data2.element?.cover_img)) {
            CommonUtils.loadRoundedImage(
                fragment.mContext,
                10f,
                data2.element!!.cover_img,
                ResDrawable.default_book_icon,
                provider.cover2!!
            )
        }
        if (data3.element != null && !TextUtils.isEmpty(data3.element?.cover_img)) {
            CommonUtils.loadRoundedImage(
                fragment.mContext,
                10f,
                data3.element!!.cover_img,
                ResDrawable.default_book_icon,
                provider.cover3!!
            )
        }
        if (data4.element != null && !TextUtils.isEmpty(data4.element?.cover_img)) {
            CommonUtils.loadRoundedImage(
                fragment.mContext,
                10f,
                data4.element!!.cover_img,
                ResDrawable.default_book_icon,
                provider.cover4!!
            )
        }
        if (data5.element != null && !TextUtils.isEmpty(data5.element?.cover_img)) {
            CommonUtils.loadRoundedImage(
                fragment.mContext,
                10f,
                data5.element!!.cover_img,
                ResDrawable.default_book_icon,
                provider.cover5!!
            )
        }
        // The last slot. A book in data6 with a cover needs provider.cover6 to exist, or the !!
        // throws.
        if (data6.element != null && !TextUtils.isEmpty(data6.element?.cover_img)) {
            CommonUtils.loadRoundedImage(
                fragment.mContext,
                10f,
                data6.element!!.cover_img,
                ResDrawable.default_book_icon,
                provider.cover6!!
            )
        }
    }
}
