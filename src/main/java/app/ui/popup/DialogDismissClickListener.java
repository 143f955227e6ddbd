/*
 * Click handler that dismisses the task-finish popup and nothing else; no listener callback runs.
 */
package app.ui.popup;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final TaskFinishPopup popup;

    public DialogDismissClickListener(TaskFinishPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        this.popup.dismiss();
    }
}
