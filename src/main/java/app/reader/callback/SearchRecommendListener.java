/*
 * Callback delivering the chosen recommendation; BookRecommendClickListener calls it on each
 * click.
 */
package app.reader.callback;

import com.pelritec.readbook.bean.SearchRecommend;

import org.jetbrains.annotations.NotNull;

public interface SearchRecommendListener {
    void onSearchRecommendSelected(@NotNull SearchRecommend.DataBeanX.DataBean dataBean);
}
