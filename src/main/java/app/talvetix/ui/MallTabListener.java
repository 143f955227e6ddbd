/*
 * Keeps a TalveTixFragment's tab appearance in step with TabLayout selection through the static
 * updateTabStatic helper, and reports each selection to the fragment's presenter through
 * showCategory.
 */
package app.talvetix.ui;

import com.google.android.material.tabs.TabLayout;

import app.logging.Logger;

import org.jetbrains.annotations.Nullable;

/**
 * In onTabSelected(), the tab is passed to updateTabStatic with true and its click is reported. In
 * onTabUnselected(), it is passed with false. onTabReselected() does nothing.
 */
public final class MallTabListener implements TabLayout.OnTabSelectedListener {

    public final TalveTixFragment outer;

    public MallTabListener(TalveTixFragment presenter) {
        this.outer = presenter;
    }

    @Override
    public void onTabSelected(@Nullable TabLayout.Tab tab) {
        try {
            if (tab != null) {
                TalveTixFragment.updateTabStatic(outer, tab, true);

                // Indexes 0 and 3 are remapped before reporting: a tab at index 0 is reported as 3
                // and index 3 as 5, while any other index, such as 1, passes unchanged. The second
                // argument is the tab's isSelected() as text.
                int position = tab.getPosition();

                // 上报点击事件
                if (tab.getPosition() == 0) {
                    position = 3;
                } else if (tab.getPosition() == 3) {
                    position = 5;
                }

                TalveTixFragment.presenterOf(outer).showCategory(position, String.valueOf(tab.isSelected()));
            } else {
                // A null tab raises an exception that the catch below only logs, so nothing is
                // updated or reported.
                throw new NullPointerException();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onTabUnselected(@Nullable TabLayout.Tab tab) {
        try {
            if (tab != null) {
                TalveTixFragment.updateTabStatic(outer, tab, false);
            } else {
                // As above, a null tab leaves the tab appearance unchanged and the exception is
                // only logged.
                throw new NullPointerException();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onTabReselected(@Nullable TabLayout.Tab tab) {
    }

}
