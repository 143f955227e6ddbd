/*
 * Click handler on PhoneActivity that goes on only while isBusy is true. It stores the text of
 * et_phone_number on the activity and reads the code from et_phone_yanzhengma. It passes both to
 * the presenter's addSource and then shows ll_progress.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelritec.readbook.view.activity.PhoneActivity;

import app.res.ResId;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneLoginListener implements View.OnClickListener {
    public final PhoneActivity activity;

    @Override
    public final void onClick(View v) {
        if (!PhoneActivity.isBusy(activity)) {
            return;
        }
        EditText etPhoneNumber = (EditText) activity.findCachedView(ResId.et_phone_number);
        Intrinsics.checkExpressionValueIsNotNull(etPhoneNumber, "et_phone_number");
        // The phone is stored first and read back with getPhone, so addSource receives the value
        // just set.
        PhoneActivity.setPhone(activity, etPhoneNumber.getText().toString());
        EditText etPhoneYanzhengma = (EditText) activity.findCachedView(ResId.et_phone_yanzhengma);
        Intrinsics.checkExpressionValueIsNotNull(etPhoneYanzhengma, "et_phone_yanzhengma");
        String code = etPhoneYanzhengma.getText().toString();
        PhoneActivity.getPresenter(activity).addSource(PhoneActivity.getPhone(activity), code);
        LinearLayout llProgress = (LinearLayout) activity.findCachedView(ResId.ll_progress);
        Intrinsics.checkExpressionValueIsNotNull(llProgress, "ll_progress");
        // The progress view becomes visible only after addSource has been called, not before.
        llProgress.setVisibility(View.VISIBLE);
    }

    public PhoneLoginListener(PhoneActivity activity) {
        this.activity = activity;
    }
}
