/*
 * Shows a tabbed ranking screen: a ViewPager of fragments linked to a TabLayout whose tabs use
 * custom text views. initData reads the category, rank and sort ids from the intent, shows the
 * loading panel and binds the back and retry listeners. Showing the loading panel also passes
 * catId to the presenter's selectTab. Titles and the selected position arrive through
 * showTextList, which gets fragments from presenter.loadFragments(rankId, sortId), fills the pager
 * and then builds the tabs. showNetworkError and hideNetworkError toggle the error panel.
 */
package com.pelritec.readbook.view.activity

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import app.ui.adapter.FragmentTitlePagerAdapter
import app.config2.FontLoader
import app.reader.view.ShelfTabView
import app.presenter.RankChannelPresenter
import app.mvp.view.TextListView
import app.readbook.listener.PaiHangBangBackListener
import app.readbook.listener.PaiHangBangRefreshListener
import app.readbook.listener.PaiHangBangTabListener
import app.logging.Logger

import com.google.android.material.tabs.TabLayout
import com.pelritec.basemvp.impl.BaseActivity
import com.pelritec.readbook.R

class PaiHangBangActivity : BaseActivity<ShelfTabView>(), TextListView, ViewPager.OnPageChangeListener {
    var typeface: Typeface? = null
    var fragments: List<Fragment>? = null
    /**
     * Set by showTextList together with selectedTab. createTabView and setupTabs read it, so it
     * must be set before the tabs are built.
     */
    var tabTitles: List<String>? = null
    /**
     * The index to open and highlight. It stays 0 until showTextList supplies selectPos.
     */
    var selectedTab: Int = 0
    /**
     * All three ids start at -1 and are replaced in initData. A missing tag_cat_id extra gives
     * catId 1; missing rank or sort extras keep -1.
     */
    var rankId = -1
    var sortId = -1
    var catId = -1
    /**
     * Created with the activity and added to the TabLayout in setupTabs as its tab-selected
     * listener.
     */
    val pageListener = PaiHangBangTabListener(this)

    override fun initData() {
        try {
            typeface = FontLoader.getInstance(getAppContext()).getTypeface()
            catId = intent.getIntExtra("tag_cat_id", 1)
            rankId = intent.getIntExtra("tag_rank_id", -1)
            sortId = intent.getIntExtra("tag_sort_id", -1)
            showLoading()
            bindClickListeners()
        } catch (ignored: Exception) {
        }

    }

    override fun initLayout() {
        try {
            setContentView(R.layout.activity_paihangbang)
            // statusBarColor and paddingEnabled are set only after the layout is in place;
            // exceptions are dropped.
            statusBarColor = R.color.white
            paddingEnabled = true
        } catch (ignored: Exception) {
        }

    }

    /**
     * Hides the error panel and its split line together, the reverse of showNetworkError.
     */
    fun hideNetworkError() {
        try {
            val llNetError = findViewById<LinearLayout>(R.id.ll_network_error_container)
            llNetError.visibility = View.GONE
            val viewSplit = findViewById<View>(R.id.view_record_split)
            viewSplit.visibility = View.GONE
        } catch (ignored: Exception) {
        }

    }

    /**
     * setupWithViewPager builds the tabs from the pager adapter, so custom views are attached
     * afterwards. Only the tab at selectedTab is styled. For example, with three titles and
     * selectedTab 1, tab 1 gets the 18sp select color while tabs 0 and 2 keep their inflated
     * defaults. If tabTitles is null, the method returns before adding the listener.
     */
    fun setupTabs() {
        try {
            val tabLayout = findViewById<TabLayout>(R.id.tab_book_paihangbang)
            tabLayout.setupWithViewPager(findViewById<ViewPager>(R.id.viewpager_paihang))
            var i = 0
            val titles = tabTitles ?: return
            val n = titles.size
            while (i < n) {
                val tab = tabLayout.getTabAt(i)
                if (tab != null) {
                    tab.setCustomView(createTabView(i))
                    if (i == selectedTab) {
                        styleTab(tab, true)
                    }
                }
                ++i
            }
            tabLayout.addOnTabSelectedListener(pageListener)
        } catch (ignored: Exception) {
        }

    }

    fun showLoading() {
        try {
            val llProgress = findViewById<LinearLayout>(R.id.ll_progress)
            llProgress.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_progress).setBackgroundColor(resources.getColor(R.color.white))
            val tvProgress = findViewById<TextView>(R.id.tv_progress_des)
            tvProgress.text =getAppContext().getString(R.string.loading)
            // catId is handed to selectTab only after the loading panel is visible. Errors here
            // are logged, unlike in the other methods.
            presenter.selectTab(catId)
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    fun bindClickListeners() {
        try {
            val ivBack = findViewById<ImageView>(R.id.iv_paihangbang_back)
            // Both listeners receive this activity. If the back view is missing, the retry binding
            // is skipped silently.
            ivBack.setOnClickListener(PaiHangBangBackListener(this))
            val tvRetry = findViewById<TextView>(R.id.tv_network_error_refresh)
            tvRetry.setOnClickListener(PaiHangBangRefreshListener(this))
        } catch (ignored: Exception) {
        }

    }

    /**
     * Needs tabTitles to be set and position to be within its range; otherwise it throws.
     * setupTabs catches that, which ends its loop for the remaining tabs.
     */
    fun createTabView(position: Int): View {
        val customView = LayoutInflater.from(getAppContext()).inflate(R.layout.item_tab_textview, null)
        val tvTab = customView.findViewById<View>(R.id.tab_item_textview) as TextView
        tvTab.typeface = typeface
        val titles = tabTitles ?: throw NullPointerException()
        tvTab.text = titles[position]
        return customView
    }

    override fun createPresenter(): ShelfTabView {
        return RankChannelPresenter()
    }

    override fun getAppContext(): Context {
        return this
    }

    /**
     * Returns early if ll_progress is absent. The current item is set before setupTabs so the tabs
     * follow the pager. The activity registers itself as a page listener on each call.
     */
    override fun showTextList(mList: List<String>, selectPos: Int) {
        try {
            if (findViewById<LinearLayout>(R.id.ll_progress) == null) {
                return
            }
            hideNetworkError()
            val llProgress = findViewById<LinearLayout>(R.id.ll_progress)
            llProgress.visibility = View.GONE
            tabTitles = mList
            selectedTab = selectPos
            fragments = presenter.loadFragments(rankId, sortId)
            val fs = fragments ?: return
            val pageAdapter = FragmentTitlePagerAdapter(fs, supportFragmentManager)
            val titles = tabTitles ?: return
            pageAdapter.setTitles(titles)
            val viewPager = findViewById<ViewPager>(R.id.viewpager_paihang)
            viewPager.adapter = pageAdapter
            findViewById<ViewPager>(R.id.viewpager_paihang).addOnPageChangeListener(this)
            findViewById<ViewPager>(R.id.viewpager_paihang).currentItem = selectedTab
            setupTabs()
        } catch (ignored: Exception) {
        }

    }

    /**
     * Both branches reapply font padding, the typeface and the tab's own text, and differ only in
     * color and size: 18sp with tab_select_color when selected, 15sp with tab_unselect_color
     * otherwise. A tab without a custom view is left unchanged.
     */
    fun styleTab(tab: TabLayout.Tab, isSelected: Boolean) {
        try {
            if (isSelected) {
                val view = tab.customView ?: return
                val textView = view.findViewById<View>(R.id.tab_item_textview) as TextView
                textView.includeFontPadding = false
                textView.typeface = typeface
                textView.setTextColor(getAppContext().resources.getColor(R.color.tab_select_color))
                textView.textSize = 18f
                textView.text = tab.text
            } else {
                val view = tab.customView ?: return
                val textView = view.findViewById<View>(R.id.tab_item_textview) as TextView
                textView.includeFontPadding = false
                textView.typeface = typeface
                textView.setTextColor(getAppContext().resources.getColor(R.color.tab_unselect_color))
                textView.textSize = 15f
                textView.text = tab.text
            }
        } catch (ignored: Exception) {
        }

    }

    /**
     * Shows the error panel and split line and hides progress. Any pager and tabs already built
     * stay as they are.
     */
    override fun showNetworkError() {
        try {
            val llNetError = findViewById<LinearLayout>(R.id.ll_network_error_container)
            llNetError.visibility = View.VISIBLE
            val viewSplit = findViewById<View>(R.id.view_record_split)
            viewSplit.visibility = View.VISIBLE
            val llProgress = findViewById<LinearLayout>(R.id.ll_progress)
            llProgress.visibility = View.GONE
        } catch (ignored: Exception) {
        }

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    companion object {
        @JvmStatic
        fun hideNetworkErrorOf(activity: PaiHangBangActivity) = activity.hideNetworkError()

        @JvmStatic
        fun showLoadingOf(activity: PaiHangBangActivity) = activity.showLoading()

        @JvmStatic
        fun styleTabOf(activity: PaiHangBangActivity, tab: TabLayout.Tab, isSelected: Boolean) = activity.styleTab(tab, isSelected)
    }
}
