/*
 * Adapts item selection for BrowseColumnController. A chosen position is passed on to the
 * controller's own item listener when one exists. In either case the position is recorded as the
 * controller's selected index.
 */
package app.ui.adapter;

import app.reader.callback.PositionListener;

public final class ColumnItemCallback implements PositionListener {
    public final BrowseColumnController owner;

    public ColumnItemCallback(BrowseColumnController browseColumnController) {
        this.owner = browseColumnController;
    }

    @Override
    public void onItemChosen(int i) {
        try {
            // Without an outer listener, only the index is recorded.
            if (BrowseColumnController.getItemListener(this.owner) == null) {
                BrowseColumnController.setSelectedIndex(this.owner, i);
                return;
            }
            PositionListener positionListener = BrowseColumnController.getItemListener(this.owner);
            if (positionListener != null) {
                positionListener.onItemChosen(i);
                // The index is stored after forwarding. If the outer listener throws, the
                // exception is swallowed below and the index keeps its old value.
                BrowseColumnController.setSelectedIndex(this.owner, i);
                return;
            }
        } catch (Exception ignored){}
    }

    /**
     * Removal events are ignored.
     */
    @Override
    public void onItemRemoved(int i) {
    }
}
