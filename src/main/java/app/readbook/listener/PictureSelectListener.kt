/*
 * Applies a picture chosen on the base info screen by loading it into the picture view. When the
 * path differs from the activity's cached text, it stores the path there, sends it to the
 * presenter under "picture" and saves the picture id in preferences. Any exception, including a
 * null cached text hitting the !! below, is logged and swallowed.
 */
package app.readbook.listener

import android.text.TextUtils
import android.widget.ImageView
import app.logging.ReadBookPrefs
import app.logging.Logger
import app.res.ResId
import com.pelritec.readbook.bean.PictureBean
import com.pelritec.readbook.view.activity.BaseInfoActivity
import com.squareup.picasso.Picasso

class PictureSelectListener(val activity: BaseInfoActivity): app.reader.callback.PictureListener {

    override fun onPictureSelected(pictureBean: PictureBean.DataBean) {
        try {
            // An empty path skips only the image load, not the change check below.
            if (!TextUtils.isEmpty(pictureBean.path)) {
                Picasso.get().load(pictureBean.path).into(activity.findCachedView(ResId.iv_base_info_picture) as ImageView)
            }
            // persist only when the picture actually changed
            if (!BaseInfoActivity.getCachedText(activity)!!.contentEquals(pictureBean.path)) {
                BaseInfoActivity.setCachedText(activity, pictureBean.path)
                BaseInfoActivity.getPresenter(activity).updateTitleAndAuthor("picture", BaseInfoActivity.getCachedText(activity))
                ReadBookPrefs.putInt(activity.appContext, "share_picture_id", pictureBean.getId())
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
