/*
 * Path click handler for SelectFileActivity. It takes the presenter's selected path, shows it in
 * the path text view, then passes a File for that path to the presenter's onFileChosen. The text
 * is set first, so the label shows the path even if onFileChosen throws.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.TextView;

import com.pelritec.readbook.view.activity.SelectFileActivity;

import java.io.File;

import app.res.ResId;
import kotlin.jvm.internal.Intrinsics;

public final class SelectFilePathListener implements View.OnClickListener {
    public final SelectFileActivity activity;

    public SelectFilePathListener(SelectFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        String selectPath = SelectFileActivity.getPresenter(activity).getSelectedPath();
        TextView pathView = (TextView) activity.findCachedView(ResId.tv_path);
        Intrinsics.checkExpressionValueIsNotNull(pathView, "tv_path");
        pathView.setText(selectPath);
        SelectFileActivity.getPresenter(activity).onFileChosen(new File(selectPath));
    }
}
