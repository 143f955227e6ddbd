/*
 * Restyles PaiHangBangActivity's tabs as the selection changes. Through styleTabOf, a newly
 * selected tab is styled with true and the tab leaving selection with false. Reselecting a tab
 * changes nothing.
 */
package app.readbook.listener;

import com.google.android.material.tabs.TabLayout;
import com.pelritec.readbook.view.activity.PaiHangBangActivity;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class PaiHangBangTabListener implements TabLayout.OnTabSelectedListener {
    public final PaiHangBangActivity activity;

    public PaiHangBangTabListener(PaiHangBangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(@Nullable TabLayout.Tab tab) {
        PaiHangBangActivity activity = this.activity;
        // The parameter is declared nullable, but a null tab is not skipped: it raises
        // NullPointerException through throwNpe.
        if (tab != null) {
            PaiHangBangActivity.styleTabOf(activity, tab, true);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onTabUnselected(@Nullable TabLayout.Tab tab) {
        PaiHangBangActivity activity = this.activity;
        if (tab != null) {
            PaiHangBangActivity.styleTabOf(activity, tab, false);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onTabReselected(@Nullable TabLayout.Tab tab) {
    }
}
