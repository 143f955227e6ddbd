/*
 * Shows a tabbed book-mall pager whose tab titles and child fragments come from the presenter,
 * given the AdConfig singleton. initData builds the adapter, sets the offscreen limit and gives
 * each tab a custom text view, styling the first tab as selected. Later restyling on tab changes
 * goes through MallTabListener, which reaches back into this fragment through the companion's
 * static helpers. When the fragment becomes visible and the shared "needRefreshMall" cache flag is
 * true, the flag is reset and initData runs again.
 */
package app.talvetix.ui

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ui.adapter.FragmentTitlePagerAdapter
import base.mvp.impl.BaseFragment
import app.config2.AdConfig
import app.config2.FontLoader
import app.config2.GlobalCache
import app.logging.Logger
import app.mvp.view.StatelessView
import app.presenter.MallPresenter
import app.reader.view.CategoryView
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResId
import com.google.android.material.tabs.TabLayout

class TalveTixFragment : BaseFragment<CategoryView>(), StatelessView {

    /**
     * Tab to open first, read from the "ma_pager_index" argument in createView and applied at the
     * end of initData; it stays 0 without arguments.
     */
    private var pageIndex = 0
    private var pagerAdapter: FragmentTitlePagerAdapter? = null
    private var tabTitles: List<String>? = null
    private var tabTypeface: Typeface? = null
    /**
     * Never filled in this class and only emptied when the view is destroyed.
     */
    private var cachedViews: HashMap<*, *>? = null
    /**
     * Built once per fragment and registered on the tab layout in initData.
     */
    private val tabSelectListener: MallTabListener = MallTabListener(this)

    override fun createPresenter(): CategoryView {
        return MallPresenter()
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?): View {
        try {
            val args = getArguments()
            if (args != null) {
                // A failure reading the arguments is logged and leaves pageIndex at its previous
                // value, while inflation still goes ahead.
                pageIndex = args.getInt("ma_pager_index")
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        // The view is not attached to the container here, so the fragment framework attaches it.
        return inflater!!.inflate(LayoutRes.fragment_talvetix, container, false)
    }

    override fun getAppContext(): Context {
        return getContext() ?: throw NullPointerException()
    }

    override fun initData() {
        super.initData()
        try {
            val fontLoader = FontLoader.getInstance(getAppContext())
            tabTypeface = fontLoader.getTypeface()
            val config = AdConfig.getInstance()
            val titles = presenter.getTitlesFor(config)
            tabTitles = titles
            // Reuse the existing child fragments only when they still match the tab titles
            val existing = getChildFragmentManager().getFragments()
            // Fragments left over from an earlier initData run are kept only if their count equals
            // the new title count; otherwise the presenter builds a fresh list from the config.
            val fragments = if (existing != null && existing.size > 0 && existing.size == tabTitles!!.size) {
                existing
            } else {
                presenter.attachView(config)
            }
            val adapter = FragmentTitlePagerAdapter(fragments, getChildFragmentManager())
            pagerAdapter = adapter
            adapter.setTitles(tabTitles!!)
            val viewPager = getRootView().findViewById<ViewPager>(ResId.viewpager_book_mall)
            viewPager.setAdapter(adapter)
            // Offscreen page limit depends on the two config flags
            val xmlyEnabled = config.isXmlyAlbumsEnabled()
            val lollipop = config.isLollipopOrLater()
            // Example: XMLY albums enabled with the Lollipop flag false gives a limit of 3, both
            // true gives 4 and neither gives 2.
            viewPager.setOffscreenPageLimit(if (xmlyEnabled && lollipop) 4 else if (xmlyEnabled || lollipop) 3 else 2)
            val tabLayout = getRootView().findViewById<TabLayout>(ResId.tab_book_mall)
            tabLayout.setupWithViewPager(getRootView().findViewById<ViewPager>(ResId.viewpager_book_mall))
            // setupWithViewPager creates the tabs from the adapter, so each tab gets a custom view
            // and only tab 0 gets the selected style at this point.
            for (index in tabTitles!!.indices) {
                val tab = getRootView().findViewById<TabLayout>(ResId.tab_book_mall).getTabAt(index)
                if (tab != null) {
                    tab.setCustomView(createTabView(index))
                    styleTab(tab, index == 0)
                }
            }
            getRootView().findViewById<TabLayout>(ResId.tab_book_mall).addOnTabSelectedListener(tabSelectListener)
            // The selected page is set after the listener is added, so a nonzero pageIndex
            // restyles its tab through MallTabListener.
            getRootView().findViewById<ViewPager>(ResId.viewpager_book_mall).setCurrentItem(pageIndex)
            bindSearchClick()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Needs tabTypeface and tabTitles set first, which initData does before creating any tab
     * views.
     */
    private fun createTabView(position: Int): View {
        val context = getAppContext()
        val inflater = LayoutInflater.from(context)
        val tabView = inflater.inflate(LayoutRes.item_tab_textview, null)
        try {
            val textView = tabView.findViewById<TextView>(ResId.tab_item_textview)
            textView.setTypeface(tabTypeface)
            textView.setText(tabTitles!![position])
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return tabView
    }

    /**
     * Selected tabs get the select colour at 18sp and unselected ones the unselect colour at 15sp;
     * both keep the loaded typeface and copy the tab's text.
     */
    private fun styleTab(tab: TabLayout.Tab, selected: Boolean) {
        try {
            // Tabs without a custom view are left unchanged.
            val customView = tab.getCustomView() ?: return
            if (selected) {
                val textView = customView.findViewById<TextView>(ResId.tab_item_textview)
                if (textView != null) {
                    textView.setIncludeFontPadding(false)
                    textView.setTypeface(tabTypeface)
                    textView.setTextColor(getAppContext().getResources().getColor(ColorRes.tab_select_color))
                    textView.setTextSize(18.0f)
                    textView.setText(tab.getText())
                }
            } else {
                val textView = customView.findViewById<TextView>(ResId.tab_item_textview)
                textView.setIncludeFontPadding(false)
                textView.setTypeface(tabTypeface)
                textView.setTextColor(getAppContext().getResources().getColor(ColorRes.tab_unselect_color))
                textView.setTextSize(15.0f)
                textView.setText(tab.getText())
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun bindSearchClick() {
        try {
            val searchIcon = getRootView().findViewById<ImageView>(ResId.iv_book_mall_search)
            searchIcon.setOnClickListener(MallSearchClickListener2(this))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                val cached = GlobalCache.getInstance().getValue("needRefreshMall")
                // A missing flag, or a presenter not yet created, skips the refresh and leaves the
                // flag as it is.
                if (cached == null || presenter == null) return
                if ((cached as Boolean) == true) {
                    // The flag is cleared before rebuilding, so the refresh happens once each time
                    // the flag is set.
                    GlobalCache.getInstance().put("needRefreshMall", false)
                    initData()
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    fun clearCachedViews() {
        if (cachedViews != null) {
            cachedViews!!.clear()
        }
    }

    /**
     * These static helpers let other classes read the presenter and call the private styleTab.
     */
    companion object {
        @JvmStatic
        fun presenterOf(fragment: TalveTixFragment): CategoryView {
            return fragment.presenter
        }

        @JvmStatic
        fun updateTabStatic(fragment: TalveTixFragment, tab: TabLayout.Tab, selected: Boolean) {
            fragment.styleTab(tab, selected)
        }
    }
}
