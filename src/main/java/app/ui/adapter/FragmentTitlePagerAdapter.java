/*
 * Supplies a fixed list of fragments to a view pager, with optional tab titles that can be set
 * later through setTitles. Pages come from the fragment list given at construction, and titles are
 * looked up by the same index. Any position without a title falls back to the base adapter's page
 * title.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FragmentTitlePagerAdapter extends FragmentPagerAdapter {
    /**
     * Backs both getItem and getCount. The constructor sets it non-null, but because the field is
     * public and mutable, a null here makes both methods throw NullPointerException.
     */
    public List<Fragment> fragments;
    /**
     * Null until setTitles is called, and it may hold fewer entries than there are fragments.
     */
    public List<String> titles;

    public FragmentTitlePagerAdapter(@NotNull List<Fragment> list, @NotNull FragmentManager fragmentManager) {
        super(fragmentManager);
        Intrinsics.checkParameterIsNotNull(list, "fragments");
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
        this.fragments = list;
    }

    public final void setTitles(@NotNull List<String> list) {
        Intrinsics.checkParameterIsNotNull(list, "titleList");
        this.titles = list;
    }

    @Override
    @NotNull
    public Fragment getItem(int i) {
        List list = this.fragments;
        if (list != null) {
            return (Fragment) list.get(i);
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public int getCount() {
        List list = this.fragments;
        if (list != null) {
            return list.size();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int i) {
        // A title is used only when titles is set, non-empty and has an entry at i. For example,
        // with three titles, positions 0 to 2 get their titles and position 3 falls through to the
        // superclass result.
        if (this.titles != null) {
            List list = this.titles;
            if (list == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (list.size() > 0) {
                list = this.titles;
                if (list == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else if (i < list.size()) {
                    list = this.titles;
                    if (list != null) {
                        return (CharSequence) list.get(i);
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
        return super.getPageTitle(i);
    }
}
