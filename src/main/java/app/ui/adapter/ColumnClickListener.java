/*
 * Handles a tap on a column row of BrowseColumnController. It selects the column by its displayed
 * title and its position. It then looks up the cached browse column type for the controller's
 * selected id and moves the selected id to the id of the last column in that type.
 */
package app.ui.adapter;

import android.view.View;

import com.pelritec.readbook.bean.BrowseColumnTypeBean;

import app.config2.AudioCache;

public final class ColumnClickListener implements View.OnClickListener {
    public final BrowseColumnController owner;
    public final BrowseColumnController.ColumnHolder holder;
    public final int position;

    public ColumnClickListener(BrowseColumnController owner, BrowseColumnController.ColumnHolder holder, int n) {
        this.owner = owner;
        this.holder = holder;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        // The title is read from the holder's view at tap time, so it is whatever text the row
        // shows then.
        BrowseColumnController.selectColumn(owner, this.holder.getTitleView().getText().toString(), position);
        // This lookup uses the selected id as it stands after selectColumn has run.
        BrowseColumnTypeBean browseColumnTypeBean = AudioCache.getTracks2(BrowseColumnController.getSelectedId(owner)).getBrowseColumnType();
        // 选中最后一个栏目的 id
        if (browseColumnTypeBean != null && browseColumnTypeBean.getColumns() != null && browseColumnTypeBean.getColumns().size() > 0) {
            // For example, with three columns the id of the entry at index 2 becomes the selected
            // id. A null or empty column list leaves the selected id unchanged.
            BrowseColumnController.setSelectedId(owner, browseColumnTypeBean.getColumns().get(browseColumnTypeBean.getColumns().size() - 1).getId());
        }
    }
}
