/*
 * Builds a bottom tab bar of four tabs inflated from a layout, each a LinearLayout holding an icon
 * and a label. Every constructor path ends in initViews, which looks up the twelve child views and
 * gives all four tab layouts the same shared clickListener. The select methods repaint the bar so
 * one tab shows its pressed icon and highlighted text color and the other three show the normal
 * ones. They change appearance only and never call the stored listener. The category tab starts
 * hidden and is shown or hidden again through setCategoryStatus.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.res.ColorRes;
import app.res.ResDrawable;
import app.res.ResId;
import app.res.LayoutRes;
import app.reader.callback.ItemSelectListener;
import app.reader.ui.nav.BottomNavigationClickListener;

public class BottomNavigationView extends FrameLayout {

    /**
     * Tab containers that receive clicks; the icons and labels below are only repainted and are
     * given no listeners.
     */
    public LinearLayout bookshelfLayout, bookstoreLayout, categoryLayout, writerLayout;
    public ImageView bookshelfIcon, bookstoreIcon, categoryIcon, writerIcon;

    public TextView bookshelfText, bookstoreText, categoryText, writerText;

    /**
     * Item selection listener stored by setClickListener; it stays null until then and is read
     * back through the static getCallback.
     */
    public ItemSelectListener callback;


    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the annotation; it
     * inflates the same way as the other constructors.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Field initializers run after the FrameLayout constructor returns but before the constructor
     * body calls initViews, so this listener is already set when it is attached to the tabs. It is
     * built with this view, and the one instance serves all four tabs.
     */
    public OnClickListener clickListener = new BottomNavigationClickListener(this);


    /**
     * Inflates with attachToRoot true, so the layout's views become children of this FrameLayout
     * and findViewById on this view can reach them; every lookup below must follow the inflate.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes.view_bottom_view, this, true);

        bookshelfLayout = this.findViewById(ResId.ll_bottom_bookself);
        bookstoreLayout = this.findViewById(ResId.ll_bottom_talvetix);
        categoryLayout = this.findViewById(ResId.ll_bottom_category);
        writerLayout = findViewById(ResId.ll_bottom_me);

        bookshelfIcon = this.findViewById(ResId.iv_bottom_bookself);
        bookstoreIcon = this.findViewById(ResId.iv_bottom_talvetix);
        categoryIcon = this.findViewById(ResId.iv_bottom_category);
        writerIcon = findViewById(ResId.iv_bottom_me);

        bookshelfText = this.findViewById(ResId.tv_bottom_bookself);
        bookstoreText = this.findViewById(ResId.tv_bottom_talvetix);
        categoryText = this.findViewById(ResId.tv_bottom_category);
        writerText = findViewById(ResId.tv_bottom_me);


        //设置点击事件
        bookshelfLayout.setOnClickListener(clickListener);
        bookstoreLayout.setOnClickListener(clickListener);
        categoryLayout.setOnClickListener(clickListener);
        writerLayout.setOnClickListener(clickListener);

        // The category tab is hidden from the start; setCategoryStatus(true) is the shown way to
        // bring it back.
        categoryLayout.setVisibility(View.GONE);

    }

    /**
     * Each select method follows one pattern: the chosen tab gets its _p icon and the
     * tab_txt_color text, the other three get their _n icon and tab_txt_color_n. Calling one after
     * another overwrites all eight values, so no current tab is stored anywhere.
     */
    public void selectCategoryTab() {

        categoryIcon.setImageResource(ResDrawable.icon_home_tab_category_p);
        bookstoreIcon.setImageResource(ResDrawable.icon_home_tab_bookstore_n);
        bookshelfIcon.setImageResource(ResDrawable.icon_home_tab_bookshelf_n);
        writerIcon.setImageResource(ResDrawable.icon_home_tab_writer_n);

        categoryText.setTextColor(getContext().getResources().getColor(ColorRes.tab_txt_color));
        bookstoreText.setTextColor(getContext().getResources().getColor(ColorRes.tab_txt_color_n));
        bookshelfText.setTextColor(getContext().getResources().getColor(ColorRes.tab_txt_color_n));
        writerText.setTextColor(getContext().getResources().getColor(ColorRes.tab_txt_color_n));
    }

    public void selectWriterTab() {

        bookstoreIcon.setImageResource(ResDrawable.icon_home_tab_bookstore_n);
        bookshelfIcon.setImageResource(ResDrawable.icon_home_tab_bookshelf_n);
        categoryIcon.setImageResource(ResDrawable.icon_home_tab_category_n);
        writerIcon.setImageResource(ResDrawable.icon_home_tab_writer_p);

        bookstoreText.setTextColor(getContext().getResources().getColor(ColorRes.tab_txt_color_n));
        bookshelfText.setTextColor(getContext().getResources().getColor(ColorRes.tab_txt_color_n));
        categoryText.setTextColor(getContext().getResources().getColor(ColorRes.tab_txt_color_n));
        writerText.setTextColor(getContext().getResources().getColor(ColorRes.tab_txt_color));
    }

    public void selectBookstoreTab() {

        bookstoreIcon.setImageResource(ResDrawable.icon_home_tab_bookstore_p);
        bookshelfIcon.setImageResource(ResDrawable.icon_home_tab_bookshelf_n);
        categoryIcon.setImageResource(ResDrawable.icon_home_tab_category_n);
        writerIcon.setImageResource(ResDrawable.icon_home_tab_writer_n);

        bookstoreText.setTextColor(getContext().getResources().getColor(ColorRes.tab_txt_color));
        bookshelfText.setTextColor(getContext().getResources().getColor(ColorRes.tab_txt_color_n));
        categoryText.setTextColor(getContext().getResources().getColor(ColorRes.tab_txt_color_n));
        writerText.setTextColor(getContext().getResources().getColor(ColorRes.tab_txt_color_n));
    }

    public void selectBookshelfTab() {

        bookstoreIcon.setImageResource(ResDrawable.icon_home_tab_bookstore_n);
        bookshelfIcon.setImageResource(ResDrawable.icon_home_tab_bookshelf_p);
        categoryIcon.setImageResource(ResDrawable.icon_home_tab_category_n);
        writerIcon.setImageResource(ResDrawable.icon_home_tab_writer_n);

        bookstoreText.setTextColor(getContext().getResources().getColor(ColorRes.tab_txt_color_n));
        bookshelfText.setTextColor(getContext().getResources().getColor(ColorRes.tab_txt_color));
        categoryText.setTextColor(getContext().getResources().getColor(ColorRes.tab_txt_color_n));
        writerText.setTextColor(getContext().getResources().getColor(ColorRes.tab_txt_color_n));
    }


    /**
     * GONE rather than INVISIBLE, so a hidden category tab takes no layout space.
     */
    public void setCategoryStatus(boolean visible) {
        if (!visible) {
            categoryLayout.setVisibility(View.GONE);
        } else {
            categoryLayout.setVisibility(View.VISIBLE);
        }
    }


    public void setClickListener(ItemSelectListener listener) {
        callback = listener;

    }

    /**
     * Static accessor returning the listener field of the given view; it returns null when
     * setClickListener was never called or was given null.
     */
    public static ItemSelectListener getCallback(BottomNavigationView bottomNavigationView) {
        return bottomNavigationView.callback;
    }

}
