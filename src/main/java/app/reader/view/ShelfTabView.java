/*
 * Extends Presenter with a call returning a non-null Fragment list and a tab selector.
 */
package app.reader.view;

import androidx.fragment.app.Fragment;

import java.util.List;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface ShelfTabView extends Presenter {
    @NotNull
    List<Fragment> loadFragments(int shelfTab, int maxCount);

    void selectTab(int tab);
}
