/*
 * Full-screen delete-confirmation popup. The constructor inflates view_dialog_pop, sets it as the
 * content and binds the delete and cancel text views to this class's onClick, which forwards to an
 * optional CancelListener. Callers fill the description with setDeleteDescription or setDeleteText
 * and may relabel the buttons with setButtonTexts. Setup errors are caught and printed, so a
 * failed inflate leaves the view fields null and the setters would then throw.
 */
package app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.reader.callback.CancelListener;
import app.res.R;

/**
 * 删除弹窗
 */

public class DeletePopupWindow extends PopupWindow implements View.OnClickListener{
    public WeakReference<Context> contextRef = null;
    public Context context;
    public View contentView;   // 弹窗内容区域

    // 控件
    public TextView titleView;
    public TextView cancelView;
    public TextView descriptionView;
    public CancelListener callback; // 点击“确认”/“取消”操作回调

    public DeletePopupWindow(Context context){
        // Both dimensions are MATCH_PARENT, so the popup covers its whole window.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        try {
            contextRef = new WeakReference<>(context);
            this.context = contextRef.get();

            contentView = LayoutInflater.from(this.context).inflate(R.layout.view_dialog_pop, null);
            this.setContentView(contentView);

            bindViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindViews(){
        try {
            titleView = contentView.findViewById(R.id.tv_dialog_delete);
            cancelView = contentView.findViewById(R.id.tv_dialog_cancel);
            descriptionView = contentView.findViewById(R.id.tv_dialog_des);

            titleView.setOnClickListener(this);
            cancelView.setOnClickListener(this);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the text exactly as given, without the delete_book_des format that setDeleteText
     * applies.
     */
    public void setDeleteDescription(String des){
        descriptionView.setText(des);
    }

    @Override
    public void onClick(View v) {
        try{
            if(v.getId() == R.id.tv_dialog_delete){
                if(callback != null){
                    // Delete confirms before dismissing, while cancel dismisses before notifying;
                    // a null callback just closes the popup.
                    callback.onConfirm();
                }
                this.dismiss();
            }else if(v.getId() == R.id.tv_dialog_cancel){
                this.dismiss();
                if(callback != null){
                    callback.onCancel();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置点击“确定”或“取消”时的回调函数。
     */
    public void setCallback(CancelListener callback){
        this.callback = callback;
    }

    /**
     * 设置删除描述，参数为要删除的对象名
     */
    public void setDeleteText(String text) {
        // The object name fills the delete_book_des format placeholder and replaces any
        // description set earlier.
        descriptionView.setText(context.getString(R.string.delete_book_des, text));
    }

    /**
     * 设置弹窗按钮文案。
     */
    public void setButtonTexts(String deleteText, String cancelText) {
        titleView.setText(deleteText);
        cancelView.setText(cancelText);
    }
}
