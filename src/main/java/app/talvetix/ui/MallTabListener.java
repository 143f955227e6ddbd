package app.talvetix.ui;

import com.google.android.material.tabs.TabLayout;

import app.logging.Logger;

import org.jetbrains.annotations.Nullable;

/**
 * In a(), the tab is passed to updateTabStatic with true and its click is reported. In b(), it is
 * passed with false. c() does nothing.
 */
public final class MallTabListener implements TabLayout.c_2 {

    public final TalveTixFragment outer;

    public MallTabListener(TalveTixFragment presenter) {
        this.outer = presenter;
    }

    @Override
    public void a(@Nullable TabLayout.f_2 tab) {
        try {
            if (tab != null) {
                TalveTixFragment.updateTabStatic(outer, tab, true);

                // Position sent to the report: 0 becomes 3, 3 becomes 5, and any other value is
                // passed on unchanged.
                int position = tab.c();

                // 上报点击事件
                if (tab.c() == 0) {
                    position = 3;
                } else if (tab.c() == 3) {
                    position = 5;
                }

                TalveTixFragment.presenterOf(outer).reportTabClick(position, String.valueOf(tab.d()));
            } else {
                throw new NullPointerException();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void b(@Nullable TabLayout.f_2 tab) {
        try {
            if (tab != null) {
                TalveTixFragment.updateTabStatic(outer, tab, false);
            } else {
                throw new NullPointerException();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void c(@Nullable TabLayout.f_2 tab) {
    }

}
