/*
 * Opens the detail screen for the book at the chosen position in the fragment's book list. Removal
 * events do nothing.
 */
package app.talvetix.ui;

import app.reader.callback.PositionListener;

/**
 * 商城列表项点击监听器
 * 作用：监听商城页面列表项点击事件，打开对应书籍的详情页面
 */
public final class MallItemSelectListener implements PositionListener {

    public final TingFragment fragment;

    public MallItemSelectListener(TingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChosen(int position) {
        // A position outside the list makes get throw, and nothing in this method catches it.
        TingFragment.openBookDetailFrom(fragment, TingFragment.getTingBooks(fragment).get(position));
    }

    @Override
    public void onItemRemoved(int position) {

    }
}
