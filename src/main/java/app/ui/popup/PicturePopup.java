/*
 * Full-screen picture chooser popup. The constructor inflates the layout and wires the cancel and
 * confirm buttons. setPictures fills a three-column grid whose taps reach selectedIndex through
 * PictureSelectAdapterListener. Confirm passes the picture at selectedIndex to the
 * PictureListener, and both buttons dismiss the popup. setPictures needs the grid view bound by
 * the constructor.
 */
package app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResId;
import app.ui.adapter.PictureAdapter;
import app.reader.callback.PictureListener;
import app.reader.callback.PositionListener;
import app.logging.PrefUtil;
import app.logging.Logger;

import com.pelritec.readbook.bean.PictureBean;

import java.util.List;

public class PicturePopup extends PopupWindow implements View.OnClickListener {
    /**
     * Created once and handed to every adapter that setPictures builds, so each grid reports into
     * this popup's selectedIndex.
     */
    public PositionListener adapterListener;
    public TextView cancelView;
    public Context context;
    public View contentView;
    public RecyclerView pictureList;
    public PictureListener pictureListener;
    public List<PictureBean.DataBean> pictures;
    /**
     * -1 means nothing is chosen, and confirm sends nothing while the value is negative. It is not
     * reset when a new list is set.
     */
    public int selectedIndex;
    public TextView sureView;

    public PicturePopup(Context context) {
        // -1, -1 are the MATCH_PARENT values, so the popup fills its parent in both directions.
        super(-1, -1);
        this.selectedIndex = -1;
        this.adapterListener = new PictureSelectAdapterListener(this);
        // A failed inflate or bind is only printed, which can leave the popup without content or
        // with unwired buttons.
        try {
            this.context = context;
            this.contentView = LayoutInflater.from(this.context).inflate(LayoutRes.view_base_info_picture_pop, null);
            setContentView(this.contentView);
            bindViews();
            setFocusable(true);
            setTouchable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Stores the position picked in the picture grid.
    public static int setSelectedIndex(PicturePopup popup, int selectedIndex) {
        popup.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == ResId.tv_base_info_picture_cancel) {
                dismiss();
            } else if (v.getId() == ResId.tv_base_info_sure) {
                // The callback is skipped when no picture was tapped, no listener is set or
                // setPictures never ran. An index past the end of a shorter list throws into the
                // catch, which also skips dismiss.
                if (!(this.selectedIndex < 0 || this.pictureListener == null || this.pictures == null)) {
                    PictureListener pictureListener = this.pictureListener;
                    List list = this.pictures;
                    pictureListener.onPictureSelected((PictureBean.DataBean) list.get(this.selectedIndex));
                }
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public final void bindViews() {
        try {
            this.cancelView = (TextView) this.contentView.findViewById(ResId.tv_base_info_picture_cancel);
            this.sureView = (TextView) this.contentView.findViewById(ResId.tv_base_info_sure);
            this.pictureList = (RecyclerView) this.contentView.findViewById(ResId.rcv_base_info_pictures);
            TextView textView = this.cancelView;
            textView.setOnClickListener(this);
            textView = this.sureView;
            textView.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPictures(List<PictureBean.DataBean> pictures) {
        try {
            this.pictures = pictures;
            // The stored picture id, 0 when absent, tells the adapter which item to show as
            // selected. selectedIndex is left untouched, so confirming without a tap sends
            // nothing.
            int id = PrefUtil.INSTANCE.getInt2(this.context, "share_picture_id", 0);
            PictureAdapter adapter = new PictureAdapter(this.context, pictures);
            adapter.setSelectedPictureId(id);
            adapter.setItemListener(this.adapterListener);
            GridLayoutManager layout = new GridLayoutManager(this.context, 3);
            this.pictureList.setAdapter(adapter);
            this.pictureList.setLayoutManager(layout);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public void setPictureListener(PictureListener pictureListener) {
        this.pictureListener = pictureListener;
    }
}
