/*
 * Click handler for the task-finish popup's action button. It dismisses the popup, then calls
 * onTaskVideoWatch on the TaskListener if one is registered.
 */
package app.ui.popup;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogActionClickListener implements View.OnClickListener {
    public final TaskFinishPopup popup;

    public DialogActionClickListener(TaskFinishPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // Dismissal runs first and unconditionally, so the popup closes even with no listener.
        this.popup.dismiss();
        if (TaskFinishPopup.getListener(this.popup) != null) {
            TaskFinishPopup.TaskListener listener = TaskFinishPopup.getListener(this.popup);
            if (listener == null) {
                Intrinsics.throwNpe();
            }
            listener.onTaskVideoWatch();
        }
    }
}
