/*
 * Opens SelectFileActivity for a result with request code 1. The Intent's context is the hosting
 * activity from getActivity(), not a context getter, and the result goes to the
 * BookShelfFragment's onActivityResult.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.SelectFileActivity;

public final class MineSelectFileClickListener implements View.OnClickListener {

    public final BookShelfFragment outer;

    public MineSelectFileClickListener(BookShelfFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        Intent selectIntent = new Intent(outer.getActivity(), SelectFileActivity.class);
        outer.startActivityForResult(selectIntent, 1);
    }

}
