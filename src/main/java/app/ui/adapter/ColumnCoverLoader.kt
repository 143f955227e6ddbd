/*
 * Loads up to six book covers into a MallType3Holder only when the visibility callback reports the
 * view as shown, so image requests are delayed until then. The six items are fixed at
 * construction; each one maps to one icon slot in order.
 */
package app.ui.adapter

import android.text.TextUtils
import app.logging.CommonUtils
import app.res.ResDrawable
import app.reader.callback.VisibilityListener
import com.pelritec.readbook.bean.BrowseColumnBean

class ColumnCoverLoader(
    private val owner: BrowseColumnController,
    private val firstItem: BrowseColumnBean.ValuesBean?,
    private val holder: BrowseColumnController.MallType3Holder,
    private val secondItem: BrowseColumnBean.ValuesBean?,
    private val thirdItem: BrowseColumnBean.ValuesBean?,
    private val fourthItem: BrowseColumnBean.ValuesBean?,
    private val fifthItem: BrowseColumnBean.ValuesBean?,
    private val sixthItem: BrowseColumnBean.ValuesBean?
) : VisibilityListener {

    /**
     * Hiding does nothing, so every later onShow call starts all the loads again.
     */
    override fun onHide() {
        // 空实现
    }

    /**
     * Covers load when the listener reports show. Each slot is independent: a null item
     * or an empty cover_url_large skips that icon. All six use the same 5.0f value and
     * default_book_icon placeholder. A missing icon view throws.
     */
    override fun onShow() {
        firstItem?.let {
            if (!TextUtils.isEmpty(it.cover_url_large)) {
                // owner.context is read at show time, not when the loader is built; the same
                // pattern repeats for slots two to six.
                CommonUtils.loadImage(owner.context, 5.0f, it.cover_url_large, ResDrawable.default_book_icon, holder.book1Icon!!)
            }
        }
        secondItem?.let {
            if (!TextUtils.isEmpty(it.cover_url_large)) {
                CommonUtils.loadImage(owner.context, 5.0f, it.cover_url_large, ResDrawable.default_book_icon, holder.book2Icon!!)
            }
        }
        thirdItem?.let {
            if (!TextUtils.isEmpty(it.cover_url_large)) {
                CommonUtils.loadImage(owner.context, 5.0f, it.cover_url_large, ResDrawable.default_book_icon, holder.book3Icon!!)
            }
        }
        fourthItem?.let {
            if (!TextUtils.isEmpty(it.cover_url_large)) {
                CommonUtils.loadImage(owner.context, 5.0f, it.cover_url_large, ResDrawable.default_book_icon, holder.book4Icon!!)
            }
        }
        fifthItem?.let {
            if (!TextUtils.isEmpty(it.cover_url_large)) {
                CommonUtils.loadImage(owner.context, 5.0f, it.cover_url_large, ResDrawable.default_book_icon, holder.book5Icon!!)
            }
        }
        sixthItem?.let {
            if (!TextUtils.isEmpty(it.cover_url_large)) {
                CommonUtils.loadImage(owner.context, 5.0f, it.cover_url_large, ResDrawable.default_book_icon, holder.book6Icon!!)
            }
        }
    }
}
