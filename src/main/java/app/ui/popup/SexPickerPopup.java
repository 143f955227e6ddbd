/*
 * Full-screen popup with a cancel button and two choice buttons, all wired by the constructor to
 * this popup's onClick. Cancel only dismisses. The nan button sends 0 and the nv button sends 1 to
 * the ThemeValueListener when one is set, and both then dismiss.
 */
package app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResId;
import app.reader.callback.ThemeValueListener;

public class SexPickerPopup extends PopupWindow implements View.OnClickListener {
    public TextView cancelView;
    public Context context;
    public View contentView;
    public TextView femaleView;
    public TextView maleView;
    public ThemeValueListener sexListener;

    public SexPickerPopup(Context context) {
        // -1, -1 are MATCH_PARENT for width and height.
        super(-1, -1);
        // Inflation or binding errors are only printed, which can leave the popup without content
        // or with unwired buttons.
        try {
            this.context = context;
            this.contentView = LayoutInflater.from(this.context).inflate(LayoutRes.view_base_info_sex_pop, null);
            setContentView(this.contentView);
            bindViews();
            setFocusable(true);
            setTouchable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindViews() {
        try {
            this.cancelView = (TextView) this.contentView.findViewById(ResId.tv_base_info_sex_cancel);
            this.maleView = (TextView) this.contentView.findViewById(ResId.tv_base_info_sex_nan);
            this.femaleView = (TextView) this.contentView.findViewById(ResId.tv_base_info_sex_nv);
            TextView textView = this.cancelView;
            textView.setOnClickListener(this);
            textView = this.maleView;
            textView.setOnClickListener(this);
            textView = this.femaleView;
            textView.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match no branch, and the popup stays open.
        try {
            if (v.getId() == ResId.tv_base_info_sex_cancel) {
                dismiss();
            } else if (v.getId() == ResId.tv_base_info_sex_nan) {
                // The listener is optional. With none set, picking a value just closes the popup.
                if (this.sexListener != null) {
                    this.sexListener.onValueChanged(0);
                }
                dismiss();
            } else if (v.getId() == ResId.tv_base_info_sex_nv) {
                if (this.sexListener != null) {
                    this.sexListener.onValueChanged(1);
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

    /**
     * Can be set after the popup is shown, because onClick reads the field on every tap.
     */
    public void setSexListener(ThemeValueListener sexListener) {
        this.sexListener = sexListener;
    }
}
