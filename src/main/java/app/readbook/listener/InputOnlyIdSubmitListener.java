/*
 * Submit click handler that reads the text typed in et_input_onlyid and hands it to the activity
 * presenter's submitInviteCode.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.EditText;

import app.readbook.R;
import com.pelritec.readbook.view.activity.InputOnlyIdActivity;

public final class InputOnlyIdSubmitListener implements View.OnClickListener {
    public final InputOnlyIdActivity activity;

    @Override
    public final void onClick(View view) {
        EditText onlyIdText = (EditText) activity.findCachedView(R.id.et_input_onlyid);
        // The text is passed on exactly as typed, with no trimming or empty check here, so an
        // empty field submits an empty string.
        String onlyIdString = onlyIdText.getText().toString();
        InputOnlyIdActivity.getPresenter(activity).submitInviteCode(onlyIdString);
    }

    public InputOnlyIdSubmitListener(InputOnlyIdActivity activity) {
        this.activity = activity;
    }
}
