/*
 * Shows a refreshable vertical list of mall entries for one mall id and slide key, acting as the
 * view for the presenter built in createPresenter. The arguments tag_mall_id and tag_slide_id are
 * read in createView and again when the page becomes visible. The list request goes through
 * presenter.setSpeed, sent from setUserVisibleHint or, if that did not happen, from initData. The
 * TalveTixView callbacks update dataList, the adapter's footer and slides, and the progress and
 * network-error panels. destroy sets needRefreshOnResume, and the next showMallList turns it into
 * two GlobalCache flags.
 */
package app.talvetix.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.MallConfig;
import app.config2.GlobalCache;
import app.logging.Logger;
import app.mvp.view.TalveTixView;
import app.presenter.TalveTixPresenter;
import app.reader.view.ReadConfigView;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResId;
import app.res.StringRes;
import app.ui.adapter.TalveTixAdapter;
import base.mvp.impl.BaseFragment;

import com.pelritec.readbook.bean.TalveTixInfo;
import com.pelritec.readbook.bean.SlideDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @description 精选界面
 */
public final class JingxuanFragment extends BaseFragment<ReadConfigView> implements TalveTixView {
    /**
     * Default until tag_mall_id is read from the arguments; Bundle.getInt returns 0 when that key
     * is absent, which then replaces this 4.
     */
    public int mallId  = 4;
    /**
     * Falls back to the first of MallConfig's mall keys, the same default the argument reads use
     * for tag_slide_id.
     */
    public String slideId  = MallConfig.INSTANCE.getMallKeys()[0];
    /**
     * Cleared when an item arrives in showMallItem; the static setLoadingMore and isLoadingMore
     * let the listener classes set and read it.
     */
    public boolean loadingMore  = false;
    public boolean visibleToUser;
    /**
     * True once setUserVisibleHint has sent the request; initData reads it to decide whether it
     * must send the request itself.
     */
    public boolean dataRequested;
    public boolean resumed;
    public TalveTixAdapter adapter;
    /**
     * Holds the last value passed to setMallRefreshing, which also picks the footer text.
     */
    public boolean canLoadMore = true;
    /**
     * Handed to the adapter when it is created; showMallList replaces its contents and
     * showMallItem appends to it, each followed by notifyDataSetChanged when an adapter exists.
     */
    public List<TalveTixInfo.DataBean> dataList = new ArrayList<>();
    /**
     * Set by destroy and consumed once by sendRefreshEvent.
     */
    public boolean needRefreshOnResume;

    /**
     * Created with the fragment and given to the adapter as its item click listener in initData.
     */
    public ItemSelectListener adapterListener = new ItemSelectListener(this);

    /**
     * Added to the RecyclerView and given the layout manager in initData; reset after each full
     * list load in showMallList.
     */
    public LoadMoreListener scrollListener = new LoadMoreListener(this);

    /**
     * Static accessors like this one give the listener classes in this package access to the
     * fragment's fields and helpers.
     */
    public static final ReadConfigView getPresenter(JingxuanFragment fragment) {
        return fragment.presenter;
    }

    public static final TalveTixAdapter getAdapter(JingxuanFragment fragment) {
        return fragment.adapter;
    }

    public static final int getMallId(JingxuanFragment fragment) {
        return fragment.mallId;
    }

    public static final String getSlideId(JingxuanFragment fragment) {
        return fragment.slideId;
    }

    public static final View getRootView(JingxuanFragment fragment) {
        return fragment.rootView;
    }

    public static final void callHideNetworkError(JingxuanFragment fragment) {
        fragment.hideNetworkError();
    }

    public static final boolean isCanLoadMore(JingxuanFragment fragment) {
        return fragment.canLoadMore;
    }

    public static final boolean isLoadingMore(JingxuanFragment fragment) {
        return fragment.loadingMore;
    }

    public static final void callShowLoading(JingxuanFragment fragment) {
        fragment.showLoading();
    }

    /**
     * The progress panel is shown with a white background and loading text only when ll_progress
     * exists in the root view, but the two presenter calls below run either way.
     */
    public final void showLoading() {
        try {
            if (rootView.findViewById(ResId.ll_progress) != null) {
                LinearLayout progressLayout = (LinearLayout) rootView.findViewById(ResId.ll_progress);
                progressLayout.setVisibility(View.VISIBLE);

                LinearLayout progressBackground = (LinearLayout) rootView.findViewById(ResId.ll_progress);
                progressBackground.setBackgroundColor(getResources().getColor(ColorRes.white));

                TextView progressText = (TextView) rootView.findViewById(ResId.tv_progress_des);
                progressText.setText(getString(StringRes.loading));
            }

            presenter.setEnabledAt(mallId, false);
            presenter.setFontFamily(slideId);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Attaches pull-to-refresh, retry-click and scroll-state listeners, and is called at the end
     * of initData. setOnScrollListener sets RecyclerView's single legacy listener, which runs
     * alongside those added with addOnScrollListener.
     */
    public final void bindListeners() {
        try {
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(ResId.swipe_mall_jingxuan);
            refreshLayout.setOnRefreshListener(new MallRefreshTask(this));

            TextView retryText = (TextView) rootView.findViewById(ResId.tv_network_error_refresh);
            retryText.setOnClickListener(new MallFilterClickListener(this));

            RecyclerView mallList = (RecyclerView) rootView.findViewById(ResId.rcv_mall_list);
            mallList.setOnScrollListener(new MallScrollStateListener(this));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Each view lookup can throw inside the try; the exception is only logged, and any step after
     * the failing one is skipped.
     */
    @Override
    public void hideMallLoading() {
        try {
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(ResId.swipe_mall_jingxuan);
            refreshLayout.setRefreshing(false);

            LinearLayout progressLayout = (LinearLayout) rootView.findViewById(ResId.ll_progress);
            progressLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            resumed = false;
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            resumed = true;
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        try {
            visibleToUser = isVisibleToUser;

            // Cleared on every visibility change, so a true left from an earlier visit cannot stop
            // initData from sending the request.
            dataRequested = false;

            // Nothing is requested while the page is hidden or before the presenter exists. In the
            // second case dataRequested stays false, so initData sends the request later.
            if (visibleToUser && presenter != null) {
                // The full-screen loading state is shown only for an empty list, so returning to a
                // filled page keeps its content on screen.
                if (dataList.size() == 0) {
                    showLoading();
                }

                Bundle arguments = getArguments();

                if (arguments != null) {
                    mallId = arguments.getInt("tag_mall_id");

                    String slideArgument = arguments.getString("tag_slide_id", MallConfig.INSTANCE.getMallKeys()[0]);

                    slideId = slideArgument;
                }

                // For example, a page opened with tag_mall_id 2 calls setSpeed(2) here, and
                // dataRequested then keeps initData from repeating it.
                presenter.setSpeed(mallId);
                dataRequested = true;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * @description 初始化 控件 事件等
     */
    @Override
    public void initData() {
        super.initData();
        try {
            // The adapter is created once per fragment instance; later calls reuse it and only
            // refresh it, so dataList and the item listener stay attached.
            if (adapter == null) {
                adapter = new TalveTixAdapter(getAppContext(), dataList);
                adapter.setMallId(mallId);
                adapter.setItemClickListener(adapterListener);
            } else {
                adapter.notifyDataSetChanged();
            }

            // A new vertical layout manager is made on each call and also given to scrollListener,
            // so both use the manager that is attached to the list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getAppContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            RecyclerView adapterList = (RecyclerView) rootView.findViewById(ResId.rcv_mall_list);
            adapterList.setAdapter(adapter);

            RecyclerView managerList = (RecyclerView) rootView.findViewById(ResId.rcv_mall_list);
            managerList.setLayoutManager(layoutManager);

            RecyclerView scrollList = (RecyclerView) rootView.findViewById(ResId.rcv_mall_list);
            scrollList.addOnScrollListener(scrollListener);

            scrollListener.setLayoutManager(layoutManager);

            showLoading();
            // Trace: if the hint arrived while the presenter was null, dataRequested is false and
            // setSpeed(mallId) is sent here. If setUserVisibleHint already sent it, this step is
            // skipped.
            if (visibleToUser && !dataRequested) {
                presenter.setSpeed(mallId);
            }

            bindListeners();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Turns the flag set by destroy into two GlobalCache entries, needRefreshTask and
     * needRefreshSelf, both true. Clearing the flag first limits this to once per destroy.
     */
    public final void sendRefreshEvent() {
        try {
            if (needRefreshOnResume) {
                needRefreshOnResume = false;
                GlobalCache.Companion.getInstance().put("needRefreshTask", true);
                GlobalCache.Companion.getInstance().put("needRefreshSelf", true);
            }
        } catch (Exception ne) {
        }
    }

    /**
     * @description 隐藏网络错误信息
     */
    public final void hideNetworkError() {
        try {
            LinearLayout errorContainer = (LinearLayout) rootView.findViewById(ResId.ll_network_error_container);
            errorContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public static final void setLoadingMore(JingxuanFragment fragment, boolean value) {
        fragment.loadingMore = value;
    }

    /**
     * Throws instead of returning null when the fragment has no context. Every caller in this
     * class runs inside a try block, so the exception is logged and that step is dropped.
     */
    @NotNull
    @Override
    public Context getAppContext() {
        Context context = getContext();

        if (context == null) {
            throw new NullPointerException();
        }

        return context;
    }

    /**
     * Replaces the whole list with mList and sets the end-of-list footer. It returns without
     * changes when ll_progress is missing from the root view.
     */
    @Override
    public void showMallList(@NotNull List<TalveTixInfo.DataBean> mList) {
        try {
            if (getAppContext() == null) {
                return;
            }

            if (rootView.findViewById(ResId.ll_progress) == null) {
                return;
            }

            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(ResId.swipe_mall_jingxuan);
            refreshLayout.setRefreshing(false);

            hideNetworkError();

            // Runs before the list is replaced, so the first load after destroy posts the
            // GlobalCache refresh flags.
            sendRefreshEvent();
            // For example, 10 shown items followed by an mList of 6 leave exactly those 6 in
            // dataList.
            if (dataList.size() > 0) {
                dataList.clear();
            }

            dataList.addAll(mList);

            LinearLayout progressLayout = (LinearLayout) rootView.findViewById(ResId.ll_progress);
            progressLayout.setVisibility(View.GONE);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // After a full load the footer shows not_load_data, presenter.setVisibleAt gets mallId
            // and false, and scrollListener is reset. A null adapter throws here; the catch logs
            // it and these steps are skipped.
            TalveTixAdapter footerAdapter = adapter;
            if (footerAdapter != null) {
                String footerText = getString(StringRes.not_load_data);

                footerAdapter.setFooterText(footerText);

                presenter.setVisibleAt(mallId, false);
                scrollListener.reset();
            } else {
                throw new NullPointerException();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @NotNull
    @Override
    public ReadConfigView createPresenter() {
        return new TalveTixPresenter();
    }

    @NotNull
    @Override
    public View createView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container) {
        try {
            // Arguments are read before inflating, so mallId and slideId hold their argument
            // values from view creation on. An exception here is logged and the field defaults
            // stay.
            Bundle arguments = getArguments();
            if (arguments != null) {
                mallId = arguments.getInt("tag_mall_id");

                String slideArgument = arguments.getString("tag_slide_id", MallConfig.INSTANCE.getMallKeys()[0]);

                slideId = slideArgument;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }

        // attachToRoot is false, so the inflated view is returned without being added to
        // container.
        View contentView = inflater.inflate(LayoutRes.fragment_jingxuan, container, false);

        return contentView;
    }

    /**
     * Stops the refresh spinner even when no adapter exists yet; in that case the slides are not
     * kept anywhere.
     */
    @Override
    public void showMallSlides(@NotNull List<SlideDataBean.DataBean> mList) {
        try {
            if (getAppContext() == null) {
                return;
            }
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(ResId.swipe_mall_jingxuan);
            refreshLayout.setRefreshing(false);

            if (adapter == null) {
                return;
            }

            adapter.setSlides(mList);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Appends one item instead of replacing the list, and clears loadingMore so another page can
     * be requested. The item stays in dataList even without an adapter.
     */
    @Override
    public void showMallItem(@NotNull TalveTixInfo.DataBean dataBean) {
        try {
            loadingMore = false;

            dataList.add(dataBean);

            if (adapter == null) {
                return;
            }

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * true gives the next_load_data footer and false gives not_load_data. canLoadMore is updated
     * before the adapter check, so a null adapter leaves the flag changed and the footer
     * unchanged.
     */
    @Override
    public void setMallRefreshing(boolean canRefresh) {
        try {
            canLoadMore = canRefresh;
            if (canRefresh) {
                TalveTixAdapter nextAdapter = adapter;
                if (nextAdapter != null) {
                    String nextText = getString(StringRes.next_load_data);

                    nextAdapter.setFooterText(nextText);
                } else {
                    throw new NullPointerException();
                }
            } else {
                TalveTixAdapter endAdapter = adapter;
                if (endAdapter != null) {
                    String endText = getString(StringRes.not_load_data);

                    endAdapter.setFooterText(endText);
                } else {
                    throw new NullPointerException();
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Shows the network-error container in place of the progress panel and sets
     * needRefreshOnResume for the next showMallList. hideNetworkError undoes the visible part.
     */
    @Override
    public void destroy() {
        try {
            LinearLayout progressLayout = (LinearLayout) rootView.findViewById(ResId.ll_progress);
            progressLayout.setVisibility(View.GONE);

            needRefreshOnResume = true;

            LinearLayout errorContainer = (LinearLayout) rootView.findViewById(ResId.ll_network_error_container);
            errorContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * viewCache is not assigned in this class, so the clear is skipped while it is null.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public HashMap viewCache;
}
