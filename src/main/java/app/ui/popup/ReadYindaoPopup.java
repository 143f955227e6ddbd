/*
 * Full-screen popup that inflates include_read_yindao, finds its ll_bookread_yindao container and
 * makes the whole container clickable through ReadYindaoClickListener. The context is held both
 * through a weak reference and as a strong field, and the click handler reads the strong field.
 */
package app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.res.LayoutRes;
import app.res.ResId;
import app.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public final class ReadYindaoPopup extends PopupWindow {
    public final Context context;
    public final View contentView;
    public LinearLayout container;
    public WeakReference<Context> contextRef;

    public ReadYindaoPopup(@NotNull Context context) {
        super(-1, -1);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The weak reference is read back at once, so the strong field holds the same context the
        // caller passed.
        this.contextRef = new WeakReference<>(context);
        WeakReference<Context> weakReference = this.contextRef;
        if (weakReference == null) {
            Intrinsics.throwNpe();
        }
        Object obj = weakReference.get();
        if (obj == null) {
            Intrinsics.throwNpe();
        }
        this.context = (Context) obj;
        View inflate = LayoutInflater.from(this.context).inflate(LayoutRes.include_read_yindao, null);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(mCon\u2026nclude_read_yindao, null)");
        this.contentView = inflate;
        setContentView(this.contentView);
        this.container = (LinearLayout) this.contentView.findViewById(ResId.ll_bookread_yindao);
        bindListeners();
    }

    public final void bindListeners() {
        try {
            LinearLayout linearLayout = this.container;
            // A missing container throws and is logged. The popup still shows, but taps on it do
            // nothing.
            if (linearLayout != null) {
                linearLayout.setOnClickListener(new ReadYindaoClickListener(this));
            } else {
                Intrinsics.throwNpe();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Static accessor that lets ReadYindaoClickListener reach the strong context field.
     */
    public static final Context getContext(ReadYindaoPopup popup) {
        return popup.context;
    }
}
