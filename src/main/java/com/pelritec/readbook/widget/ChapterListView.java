/*
 * Shows a book's chapter list as an overlay with a RecyclerView, a book title and a sort toggle.
 * The view starts invisible; setData must run first to store the ReadHistoryBean, create the
 * ChapterAdapter and attach the layout manager, because scrollToChapter and toggleSort use
 * historyBean, adapter and the layout manager without checks. scrollToChapter highlights and
 * scrolls to the current chapter and makes the overlay visible. The sort order of each book is
 * kept in ChapterRankCache under its book id as a string, and the chapter list is reversed in
 * place to match. Choosing a chapter forwards its position to the outer listener and hides the
 * overlay.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResDrawable;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ColorRes;
import app.res.ResId;
import app.ui.adapter.ChapterAdapter;
import app.reader.callback.PositionListener;
import app.config2.ChapterRankCache;
import app.config2.ReadTextConfig;

import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.ReadHistoryBean;

import java.util.Collections;
import java.util.List;

public class ChapterListView extends FrameLayout implements PositionListener, View.OnClickListener {

    public LinearLayout chapterListLayout, chapterContainer, sortLayout;
    public TextView bookNameText, sortText;
    public RecyclerView chapterRecycler;
    public ReadTextConfig themeManager;
    /**
     * Chapter index in the book's original order; it is mirrored to an adapter row when the list
     * is shown reversed.
     */
    public int currentPosition;
    public PositionListener listener;
    public ChapterAdapter adapter;
    public ImageView sortIcon;
    /**
     * Holds the sort state computed by the last toggleSort.
     */
    public boolean reversed;

    public ChapterRankCache sortPreferences = null;

    public ReadHistoryBean historyBean;

    public ChapterListView(Context context) {
        this(context, null);
    }

    public ChapterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChapterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    public final void inflateView() {
        // Hidden until scrollToChapter makes it visible.
        this.setVisibility(View.INVISIBLE);
        LayoutInflater.from(getContext()).inflate(LayoutRes.view_chapterlist, this, true);
        bindViews();
    }

    public final void bindViews() {
        chapterListLayout = this.findViewById(ResId.ll_chapter_list);
        chapterContainer = this.findViewById(ResId.ll_chapter);
        sortIcon = this.findViewById(ResId.iv_chapter_paixu);
        sortLayout = this.findViewById(ResId.ll_chapter_paixu);
        bookNameText = this.findViewById(ResId.tv_chapter_book_name);
        sortText = this.findViewById(ResId.tv_chapter_paixu_name);
        chapterRecycler = this.findViewById(ResId.rcv_chapter_list);

        chapterListLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);

        themeManager = ReadTextConfig.getInstance(getContext());

        sortPreferences = ChapterRankCache.Companion.getInstance(getContext());
    }

    /**
     * Switches only to the night colors and icon; the day look comes from the inflated layout. It
     * also sets the sort icon to the descending night icon, which is why toggleSort sets its own
     * night icon afterwards.
     */
    public final void applyTheme() {
        if (themeManager.isNightMode()) {
            chapterContainer.setBackgroundColor(getContext().getResources().getColor(ColorRes.yewan_bg_color));
            sortText.setTextColor(getContext().getResources().getColor(ColorRes.catalog_paixu_txt_yewan));
            bookNameText.setTextColor(getContext().getResources().getColor(ColorRes.catalog_paixu_txt_yewan));

            sortIcon.setImageResource(ResDrawable.icon_catalog_daoxu_yewan);
        }
    }

    /**
     * Adapter callback: forwards the chosen position unchanged, then hides both this view and the
     * inner list layout.
     */
    @Override
    public void onItemChosen(int position) {
        if (listener != null) {
            listener.onItemChosen(position);
        }
        this.setVisibility(View.GONE);
        this.chapterListLayout.setVisibility(View.GONE);

    }

    @Override
    public void onItemRemoved(int position) {

    }

    /**
     * A tap on the list layout itself closes the overlay the same way a chapter choice does; the
     * sort row toggles the order.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResId.ll_chapter_list) {
            this.setVisibility(View.GONE);
            this.chapterListLayout.setVisibility(View.GONE);
        } else if (v.getId() == ResId.ll_chapter_paixu) {
            toggleSort();
        }

    }

    /**
     * Flips the stored sort flag and reverses, in place, the chapter list object held by
     * historyBean, so the row data and the cached flag stay in step; scrollToChapter mirrors
     * indexes by that flag, so the two must change together.
     */
    public final void toggleSort() {
        reversed = !sortPreferences.isRanked(String.valueOf(historyBean.getBookInfoBean().getBookId()));
        Collections.reverse(historyBean.getBookInfoBean().getChapterlist());
        int bookId = historyBean.getBookInfoBean().getBookId();
        if (reversed) {
            sortPreferences.saveRank(String.valueOf(bookId), true);
            sortIcon.setImageResource(ResDrawable.icon_catalog_shengxu_nor);
            sortText.setText(getContext().getString(StringRes.jiangxu));
            // Passing true keeps currentPosition; since the flag is now ranked, scrollToChapter
            // ignores the 0 and mirrors currentPosition instead.
            scrollToChapter(0, true);
            // Checked after scrollToChapter because its applyTheme call has just set the
            // descending night icon.
            if (themeManager.isNightMode()) {
                sortIcon.setImageResource(ResDrawable.icon_catalog_shengxu_yewan);
            }
        } else {
            sortPreferences.saveRank(String.valueOf(bookId), false);
            sortIcon.setImageResource(ResDrawable.icon_catalog_daoxu_nor);
            sortText.setText(getContext().getString(StringRes.zhengxu));
            scrollToChapter(currentPosition, true);
            if (themeManager.isNightMode()) {
                sortIcon.setImageResource(ResDrawable.icon_catalog_daoxu_yewan);
            }
        }
    }

    /**
     * A null bean leaves everything unchanged, including the old adapter and listener.
     */
    public void setData(ReadHistoryBean historyBean, PositionListener listener) {
        if (historyBean == null) return;

        this.historyBean = historyBean;
        this.listener = listener;

        bookNameText.setText(this.historyBean.getBookInfoBean().getName());

        adapter = new ChapterAdapter(getContext(), historyBean);
        adapter.setAdapterListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        chapterRecycler.setAdapter(adapter);
        chapterRecycler.setLayoutManager(layoutManager);
    }

    /**
     * isChanged false records position as the new currentPosition, while true keeps the stored
     * one. With ranked order the row is mirrored: with 100 chapters and currentPosition 9, row 100
     * - 9 - 1 = 90 is selected and scrolled to. Otherwise the highlight uses currentPosition while
     * the scroll uses the passed position.
     */
    public final void scrollToChapter(int position, boolean isChanged) {
        if (!isChanged) {
            currentPosition = position;
        }
        applyTheme();
        List<ChapterListBean> mList = historyBean.getBookInfoBean().getChapterlist();
        int bookId = historyBean.getBookInfoBean().getBookId();
        if (sortPreferences.isRanked(String.valueOf(bookId))) {
            adapter.setSelectedPosition(mList.size() - currentPosition - 1);
            ((LinearLayoutManager) chapterRecycler.getLayoutManager()).scrollToPositionWithOffset(mList.size() - currentPosition - 1, 0);
        } else {
            adapter.setSelectedPosition(currentPosition);
            ((LinearLayoutManager) chapterRecycler.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }

        if (getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
            this.chapterListLayout.setVisibility(View.VISIBLE);
        }
        // A full refresh, so the adapter redraws the new selection and any reversed order.
        adapter.notifyDataSetChanged();
    }
}
