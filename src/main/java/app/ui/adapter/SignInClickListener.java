/*
 * Handles a tap on a sign-in row. It first stores this position as the adapter's selection and
 * refreshes the list, then notifies the adapter listener with onItemChosen if one is set.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class SignInClickListener implements View.OnClickListener {
    public final SignInAdapter adapter;
    public final int position;

    public SignInClickListener(SignInAdapter signInAdapter, int position) {
        this.adapter = signInAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selection and refresh happen even when no listener is attached.
        SignInAdapter.setSelectedPosition(this.adapter, this.position);
        this.adapter.notifyDataSetChanged();
        if (SignInAdapter.getAdapterListener(this.adapter) != null) {
            PositionListener adapterListener = SignInAdapter.getAdapterListener(this.adapter);
            if (adapterListener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            adapterListener.onItemChosen(this.position);
        }
    }
}
