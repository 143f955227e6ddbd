/*
 * Click handler on PhoneActivity that does nothing while isCodeOk is true. Otherwise it reads the
 * text of et_phone_number and hands it to the presenter's removeSource.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.EditText;

import com.pelritec.readbook.view.activity.PhoneActivity;

import app.reader.view.BookSourceView;
import app.res.ResId;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneCodeRequestListener implements View.OnClickListener {
    public final PhoneActivity activity;

    @Override
    public final void onClick(View v) {
        if (PhoneActivity.isCodeOk(activity)) {
            return;
        }
        BookSourceView presenter = PhoneActivity.getPresenter(activity);
        EditText etPhoneNumber = (EditText) activity.findCachedView(ResId.et_phone_number);
        // Throws if the view lookup returned null, before the presenter is called.
        Intrinsics.checkExpressionValueIsNotNull(etPhoneNumber, "et_phone_number");
        presenter.removeSource(etPhoneNumber.getText().toString());
    }

    public PhoneCodeRequestListener(PhoneActivity activity) {
        this.activity = activity;
    }
}
