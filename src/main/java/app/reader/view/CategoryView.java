/*
 * Extends Presenter with calls that take one AdConfig and produce either a non-null list of title
 * strings or a non-null list of Fragments, and showCategory takes a count and a non-null string.
 */
package app.reader.view;

import androidx.fragment.app.Fragment;

import java.util.List;

import base.mvp.Presenter;
import app.config2.AdConfig;
import org.jetbrains.annotations.NotNull;

public interface CategoryView extends Presenter {
    void onLoadCategories();

    @NotNull
    List<String> getTitlesFor(@NotNull AdConfig configType);

    @NotNull
    List<Fragment> attachView(@NotNull AdConfig configType);

    void showCategory(int count, @NotNull String size);
}
