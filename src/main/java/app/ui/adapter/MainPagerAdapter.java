/*
 * Builds the four pages of the main screen's pager: position 0 is the bookshelf, 1 the channel
 * page, 2 the task page and 3 the personal page. A new fragment is created on each getItem call.
 * Only the channel page receives the pager index given at construction.
 */
package app.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.talvetix.ui.TalveTixFragment;
import app.talvetix.ui.BookShelfFragment;
import app.talvetix.ui.MyFragment;
import app.talvetix.ui.TaskFragment;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Passed to the channel fragment as an argument under "ma_pager_index" when getItem(1) runs. A
     * later change to this field does not reach a fragment that already has its arguments.
     */
    public int pagerIndex;

    public MainPagerAdapter(int i, @NotNull FragmentManager fragmentManager) {
        super(fragmentManager);
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
        this.pagerIndex = i;
    }

    @Override
    @NotNull
    public Fragment getItem(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        // Any position above 3 also yields the personal page, but getCount limits
                        // the pager to positions 0 to 3.
                        return new MyFragment();
                    }
                    return new MyFragment();
                }
                return new TaskFragment();
            }
            Fragment fragment = new TalveTixFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("ma_pager_index", this.pagerIndex);
            fragment.setArguments(bundle);
            return fragment;
        }
        return new BookShelfFragment();
    }

    @Override
    public int getCount() {
        return 4;
    }
}
