/*
 * Opens CategoryMingXiActivity for the child category at a chosen position in
 * BookCategoryActivity's subs list. The child's name and id and the selected top category go into
 * the intent as extras. The child's own subs list is not put in the intent: it is stored in
 * GlobalCache under a key made from the current time, and the same time travels as the mingxi_type
 * extra. The presenter's speakText is called after the screen is started.
 */
package app.readbook.listener;

import android.content.Intent;

import com.pelritec.readbook.bean.BookCategoryInfo;
import com.pelritec.readbook.view.activity.BookCategoryActivity;
import com.pelritec.readbook.view.activity.CategoryMingXiActivity;

import java.util.List;

import app.config2.GlobalCache;
import app.logging.Logger;
import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class BookCategoryItemClickListener implements PositionListener {
    public final BookCategoryActivity activity;

    public BookCategoryItemClickListener(BookCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(int i) {
        try {
            Intent intent = new Intent(activity.getAppContext(), CategoryMingXiActivity.class);
            // get(i) throws for a position outside the list; the catch below logs it, and nothing
            // is started or cached.
            BookCategoryInfo.DataBean.SubsBeanX childCategory = BookCategoryActivity.getSubsList(activity).get(i);
            intent.putExtra("mingxi_name", childCategory.getCat_name());
            intent.putExtra("mingxi_id", childCategory.getCat_id());
            // category_publish is true only when the selected category id equals 3; the same id is
            // also sent unchanged as type.
            intent.putExtra("category_publish", BookCategoryActivity.getSelectedCatId(activity) == 3);
            intent.putExtra("type", BookCategoryActivity.getSelectedCatId(activity));
            // One timestamp serves twice, as the long mingxi_type extra and, turned into a string,
            // as the cache key, for example 123456 and "123456", so the two always match.
            long currentTimeMillis = System.currentTimeMillis();
            intent.putExtra("mingxi_type", currentTimeMillis);
            GlobalCache cache = GlobalCache.Companion.getInstance();
            String cacheKey = String.valueOf(currentTimeMillis);
            List<BookCategoryInfo.DataBean.SubsBeanX.SubsBean> subs = childCategory.getSubs();
            // Throws if getSubs returned null, so a null list is never cached.
            Intrinsics.checkExpressionValueIsNotNull(subs, "childCategory.subs");
            cache.put(cacheKey, subs);
            activity.startActivity(intent);
            // Runs only after startActivity returns, with the selected category id, its name and
            // the child's cat_id.
            BookCategoryActivity.getPresenter(activity).speakText(BookCategoryActivity.getSelectedCatId(activity),
                    BookCategoryActivity.getSelectedCatName(activity), childCategory.getCat_id());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onItemRemoved(int i) {
    }
}
