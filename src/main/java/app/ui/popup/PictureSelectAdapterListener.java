/*
 * Adapter callback that writes each tapped grid position into the owning PicturePopup's
 * selectedIndex. Removals are ignored, and the last tap wins.
 */
package app.ui.popup;

import app.reader.callback.PositionListener;

public class PictureSelectAdapterListener implements PositionListener {
    public final PicturePopup pictureListener;

    public PictureSelectAdapterListener(PicturePopup picturePopup) {
        this.pictureListener = picturePopup;
    }

    @Override
    public void onItemChosen(int position) {
        PicturePopup.setSelectedIndex(this.pictureListener, position);
    }

    @Override
    public void onItemRemoved(int position) {
    }
}
