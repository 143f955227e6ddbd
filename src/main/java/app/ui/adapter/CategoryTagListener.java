/*
 * Acts as a TextResultListener and relays each position and tag pair it receives, unchanged, to
 * the category listener held by the CategoryResultAdapter. With no such listener, the call ends
 * after the null check on the tag.
 */
package app.ui.adapter;

import app.reader.callback.TextResultListener;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class CategoryTagListener implements TextResultListener {
    public final CategoryResultAdapter adapter;

    public CategoryTagListener(CategoryResultAdapter categoryResultAdapter) {
        this.adapter = categoryResultAdapter;
    }

    @Override // app.reader.callback.TextResultListener
    public void onTextResult(int position, @NotNull String selectTag) {
        // checkParameterIsNotNull is given the tag with the label "selectTag".
        Intrinsics.checkParameterIsNotNull(selectTag, "selectTag");
        // A null tag never gets this far, because the check above throws first.
        if (CategoryResultAdapter.getCategoryListener(this.adapter) != null) {
            TextResultListener categoryListener = CategoryResultAdapter.getCategoryListener(this.adapter);
            if (categoryListener == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            categoryListener.onTextResult(position, selectTag);
        }
    }
}
