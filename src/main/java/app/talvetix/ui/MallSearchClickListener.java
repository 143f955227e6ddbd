/*
 * Opens the more screen, passing the text of the last-book-name view. The text is read at click
 * time through the fragment's getView2.
 */
package app.talvetix.ui;

import android.view.View;

import app.R;

import com.pelritec.readbook.widget.MHanSeriFontTextView;

public final class MallSearchClickListener implements View.OnClickListener {

    public final TingFragment fragment;

    public MallSearchClickListener(TingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String lastBookName = ((MHanSeriFontTextView) TingFragment.getView2(fragment).findViewById(R.id.tv_ting_last_book_name)).getText().toString();
        TingFragment.openMoreActivityFrom(fragment, lastBookName);
    }
}
