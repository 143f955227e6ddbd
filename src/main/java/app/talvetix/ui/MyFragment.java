/*
 * Shows the personal page of the app: a fragment that inflates fragment_my, wires its rows to
 * listener objects, and renders a signed-in or signed-out profile, two counters and a slide
 * carousel. It implements the SlideView callbacks showUser, updateUser and showSlides, and
 * createPresenter supplies a SlidePresenter as its presenter. initData has to run before any
 * profile is rendered, because it fetches the AdFreeChecker that refreshUserInfo reads and applies
 * the config-driven row visibility. Visibility hints and activity results then call loadData and
 * toggle sync. userBean is the state shared by the profile and counter views, and the methods
 * catch their own exceptions.
 */
package app.talvetix.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.umeng.UmengAnalytics;
import app.talvetix.R;
import base.mvp.impl.BaseFragment;
import app.config2.AdConfig;
import app.config2.AdFreeChecker;
import app.config2.GlobalCache;
import app.reader.view.SyncView;
import app.presenter.SlidePresenter;
import app.mvp.view.SlideView;
import app.logging.DensityUtil;
import app.logging.CommonUtils;
import app.logging.Logger;

import com.pelritec.readbook.bean.SlideDataBean;
import com.pelritec.readbook.bean.UserBean;
import com.pelritec.readbook.widget.LunBoView;
import com.squareup.picasso.Picasso;

import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyFragment extends BaseFragment<SyncView> implements SlideView {

    /**
     * Lazily created map from view id to the looked-up View. findCachedView fills it and
     * onDestroyView empties it.
     */
    public HashMap _$_findViewCache;
    /**
     * Latest user passed to showUser or updateUser. It stays null until then, and onActivityResult
     * sets it back to null for request code 11 with result 12.
     */
    public UserBean userBean;
    /**
     * AdFreeChecker singleton assigned in initData. refreshUserInfo reads its login state and
     * cannot render a profile while this is still null.
     */
    public AdFreeChecker taskManager;
    /**
     * Cleared by resetLoading whenever user data arrives.
     */
    public boolean loading;
    /**
     * Records whether "personal_show" was sent by the latest visible hint, so initData knows
     * whether it still owes that event.
     */
    public boolean personalShown;
    /**
     * Last value received by setUserVisibleHint, which initData reads when the hint arrived before
     * the view was ready.
     */
    public boolean userVisible;
    /**
     * One shared item listener, handed to the carousel every time showSlides fills it.
     */
    public MineItemSelectListener bannerListener = new MineItemSelectListener(this);

    // Accessors used by the listener classes of this package.
    public static final AdFreeChecker access$getTaskManager$p(MyFragment fragment) {
        // Each accessor below returns the field as-is or forwards to the instance method. The getX
        // and access$ forms do the same thing.
        return fragment.taskManager;
    }

    public static final SyncView access$getPresenter$p(MyFragment fragment) {
        return fragment.presenter;
    }

    public static final View access$getRootView$p(MyFragment fragment) {
        return fragment.rootView;
    }

    public static final void access$hideNetworkError(MyFragment fragment) {
        fragment.hideNetworkError();
    }

    public static final AdFreeChecker getTaskManager(MyFragment fragment) {
        return fragment.taskManager;
    }

    public static final SyncView getPresenter(MyFragment fragment) {
        return fragment.presenter;
    }

    public static final View getRootView(MyFragment fragment) {
        return fragment.rootView;
    }

    public static final void hideNetworkErrorFor(MyFragment fragment) {
        fragment.hideNetworkError();
    }

    public static final void loadDataFor(MyFragment fragment, boolean refresh) {
        fragment.loadData(refresh);
    }

    /**
     * Compares a literal with itself to pick a layout. The first branch hides the wallet and
     * invite-code rows and shows the count row; the other branch hides recharge and
     * purchase-record rows.
     */
    public final void updateMoneyVisibility() {
        if ("zhangshang".contentEquals("zhangshang")) {
            LinearLayout ll_my_money = (LinearLayout) rootView.findViewById(R.id.ll_my_money);
            ll_my_money.setVisibility(View.GONE);
            LinearLayout ll_my_input_yaoqingma = (LinearLayout) rootView.findViewById(R.id.ll_my_input_yaoqingma);
            ll_my_input_yaoqingma.setVisibility(View.GONE);
            LinearLayout ll_my_haidou_count = (LinearLayout) rootView.findViewById(R.id.ll_my_haidou_count);
            ll_my_haidou_count.setVisibility(View.VISIBLE);
        } else {
            LinearLayout ll_my_recharge = (LinearLayout) rootView.findViewById(R.id.ll_my_recharge);
            ll_my_recharge.setVisibility(View.GONE);
            LinearLayout ll_my_buy_record = (LinearLayout) rootView.findViewById(R.id.ll_my_buy_record);
            ll_my_buy_record.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception is swallowed without logging, so a callback can call this unconditionally.
     */
    public final void resetLoading() {
        try {
            if (this.loading) {
                this.loading = false;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A missing container is ignored silently rather than logged.
     */
    public final void hideNetworkError() {
        try {
            LinearLayout ll_network_error_container = (LinearLayout) rootView.findViewById(R.id.ll_network_error_container);
            ll_network_error_container.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Every row gets its own listener object holding this fragment. If a lookup returns null or a
     * view of another type, the exception is logged and the listeners after it in this sequence
     * stay unbound.
     */
    public final void bindClickListeners() {
        try {
            ((LinearLayout) rootView.findViewById(R.id.ll_my_set)).setOnClickListener(new MineSettingsClickListener(this));
            ((LinearLayout) rootView.findViewById(R.id.ll_my_unlogin_whole)).setOnClickListener(new MineLoginClickListener(this));
            ((LinearLayout) rootView.findViewById(R.id.ll_my_everyday_task)).setOnClickListener(new MineTaskClickListener(this));
            ((LinearLayout) rootView.findViewById(R.id.ll_my_recharge)).setOnClickListener(new MineRechargeClickListener(this));
            ((LinearLayout) rootView.findViewById(R.id.ll_my_buy_record)).setOnClickListener(new MineBuyRecordClickListener(this));
            ((LinearLayout) rootView.findViewById(R.id.ll_my_jifen_mall)).setOnClickListener(new MineHaiDouMallClickListener(this));
            ((LinearLayout) rootView.findViewById(R.id.ll_my_money)).setOnClickListener(new MineWalletClickListener(this));
            ((LinearLayout) rootView.findViewById(R.id.ll_my_haidou_count)).setOnClickListener(new MineIntegralClickListener(this));
            ((LinearLayout) rootView.findViewById(R.id.ll_my_read_count)).setOnClickListener(new MineRechargeGuardClickListener(this));
            ((LinearLayout) rootView.findViewById(R.id.ll_my_read_history)).setOnClickListener(new MineHistoryClickListener(this));
            ((LinearLayout) rootView.findViewById(R.id.ll_my_input_yaoqingma)).setOnClickListener(new MineInviteClickListener(this));
            ((SwipeRefreshLayout) rootView.findViewById(R.id.swipe_my)).setOnRefreshListener(new MineRefreshListener(this));
            ((LinearLayout) rootView.findViewById(R.id.ll_my_hongbaoma)).setOnClickListener(new HongbaoCopyClickListener(this));
            ((TextView) rootView.findViewById(R.id.tv_network_error_refresh)).setOnClickListener(new MineOpenClickListener(this));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * The signed-in layout needs four things: the checker reports a login, userBean is set, and
     * the user's account and only_id are both non-null. Any other case falls back to the
     * signed-out layout with the "log in" caption and default avatar. Every path that renders
     * something ends with updateCountViews.
     */
    public final void refreshUserInfo() {
        try {
            AdFreeChecker adFreeChecker = this.taskManager;
            if (adFreeChecker != null) {
                if (!adFreeChecker.isLoggedIn() || this.userBean == null) {
                    // Signed-out branch, taken when the checker reports no login or no user has
                    // been received yet.
                    LinearLayout ll_my_unlogin_whole = (LinearLayout) rootView.findViewById(R.id.ll_my_unlogin_whole);
                    ll_my_unlogin_whole.setVisibility(View.VISIBLE);
                    LinearLayout ll_my_login_whole = (LinearLayout) rootView.findViewById(R.id.ll_my_login_whole);
                    ll_my_login_whole.setVisibility(View.GONE);
                    TextView tv_my_nicheng_unlogin = (TextView) rootView.findViewById(R.id.tv_my_nicheng_unlogin);
                    tv_my_nicheng_unlogin.setText(getAppContext().getString(R.string.liji_login));
                    ((ImageView) rootView.findViewById(R.id.iv_my_touxiang)).setImageResource(R.drawable.icon_my_touxiang_unlogin);
                    updateCountViews();
                    return;
                }
                // From here userBean is known to be non-null. The nested checks below go on to
                // require an account and an only_id.
                UserBean accountUser = this.userBean;
                if (accountUser == null) {
                    throw null;
                } else if (accountUser.getData().getAccount() != null) {
                    UserBean onlyIdUser = this.userBean;
                    if (onlyIdUser == null) {
                        throw null;
                    } else if (onlyIdUser.getData().getOnly_id() != null) {
                        LinearLayout ll_my_unlogin_whole = (LinearLayout) rootView.findViewById(R.id.ll_my_unlogin_whole);
                        ll_my_unlogin_whole.setVisibility(View.GONE);
                        LinearLayout ll_my_login_whole = (LinearLayout) rootView.findViewById(R.id.ll_my_login_whole);
                        ll_my_login_whole.setVisibility(View.VISIBLE);
                        LinearLayout ll_my_hongbaoma = (LinearLayout) rootView.findViewById(R.id.ll_my_hongbaoma);
                        // The red-packet code row is hidden, but its text is still filled in
                        // below, so showing the row later needs no reformatting.
                        ll_my_hongbaoma.setVisibility(View.GONE);
                        TextView tv_my_nicheng = (TextView) rootView.findViewById(R.id.tv_my_nicheng);
                        UserBean nameUser = this.userBean;
                        if (nameUser != null) {
                            tv_my_nicheng.setText(nameUser.getData().getAccount());
                            TextView tv_my_hongbao_ma = (TextView) rootView.findViewById(R.id.tv_my_hongbao_ma);
                            int hongbao_ma = R.string.hongbao_ma;
                            Object[] hongbaoArgs = new Object[1];
                            UserBean hongbaoUser = this.userBean;
                            if (hongbaoUser != null) {
                                hongbaoArgs[0] = hongbaoUser.getData().getOnly_id();
                                // Formats the red-packet string resource with only_id as its
                                // single argument.
                                tv_my_hongbao_ma.setText(getString(hongbao_ma, hongbaoArgs));
                                TextView tv_my_id = (TextView) rootView.findViewById(R.id.tv_my_id);
                                int id_ = R.string.id_;
                                Object[] idArgs = new Object[1];
                                UserBean idUser = this.userBean;
                                if (idUser != null) {
                                    // user_id is turned into a String before it is passed as the
                                    // single format argument of the id string.
                                    idArgs[0] = String.valueOf(idUser.getData().getUser_id());
                                    tv_my_id.setText(getString(id_, idArgs));
                                    UserBean pictureCheckUser = this.userBean;
                                    if (pictureCheckUser == null) {
                                        throw null;
                                    } else if (pictureCheckUser.getData().getPicture() != null) {
                                        UserBean pictureUser = this.userBean;
                                        if (pictureUser != null) {
                                            String picture = pictureUser.getData().getPicture();
                                            // An empty or null picture leaves whatever image the
                                            // avatar already has. Otherwise Picasso loads the URL
                                            // asynchronously and shows the signed-out icon until
                                            // it arrives.
                                            if (!TextUtils.isEmpty(picture)) {
                                                RequestCreator request = Picasso.get().load(picture);
                                                request.placeholder(R.drawable.icon_my_touxiang_unlogin);
                                                request.into((ImageView) rootView.findViewById(R.id.iv_my_touxiang));
                                            }
                                        } else {
                                            throw null;
                                        }
                                    }
                                    updateCountViews();
                                    return;
                                }
                                throw null;
                            }
                            throw null;
                        }
                        throw null;
                    }
                }
                // Reached when the account or only_id is null. The user is then shown as signed
                // out even though the checker reports a login.
                LinearLayout ll_my_unlogin_whole = (LinearLayout) rootView.findViewById(R.id.ll_my_unlogin_whole);
                ll_my_unlogin_whole.setVisibility(View.VISIBLE);
                LinearLayout ll_my_login_whole = (LinearLayout) rootView.findViewById(R.id.ll_my_login_whole);
                ll_my_login_whole.setVisibility(View.GONE);
                TextView tv_my_nicheng_unlogin = (TextView) rootView.findViewById(R.id.tv_my_nicheng_unlogin);
                tv_my_nicheng_unlogin.setText(getAppContext().getString(R.string.liji_login));
                ((ImageView) rootView.findViewById(R.id.iv_my_touxiang)).setImageResource(R.drawable.icon_my_touxiang_unlogin);
                updateCountViews();
                return;
            }
            // Thrown when initData has not set the checker yet. The NullPointerException is caught
            // below and logged, and no views change.
            throw null;
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * If the layout has no count view, this returns before touching anything. Without a user or
     * its data, both counters show "-".
     */
    public final void updateCountViews() {
        try {
            TextView countView = (TextView) rootView.findViewById(R.id.tv_haidou_my_count);
            if (countView == null) {
                return;
            }
            if (this.userBean == null) {
                TextView tv_haidou_my_count = (TextView) rootView.findViewById(R.id.tv_haidou_my_count);
                tv_haidou_my_count.setText("-");
                TextView tv_read_my_count = (TextView) rootView.findViewById(R.id.tv_read_my_count);
                tv_read_my_count.setText("-");
            } else if (this.userBean.getData() == null) {
                TextView tv_haidou_my_count = (TextView) rootView.findViewById(R.id.tv_haidou_my_count);
                tv_haidou_my_count.setText("-");
                TextView tv_read_my_count = (TextView) rootView.findViewById(R.id.tv_read_my_count);
                tv_read_my_count.setText("-");
            } else if ("zhangshang".contentEquals("zhangshang")) {
                TextView tv_haidou_my_count = (TextView) rootView.findViewById(R.id.tv_haidou_my_count);
                UserBean coinUser = this.userBean;
                if (coinUser != null) {
                    tv_haidou_my_count.setText(String.valueOf(coinUser.getData().getCoin()));
                    TextView tv_read_my_count = (TextView) rootView.findViewById(R.id.tv_read_my_count);
                    UserBean couponUser = this.userBean;
                    if (couponUser != null) {
                        tv_read_my_count.setText(String.valueOf(couponUser.getData().getCoupon()));
                        return;
                    }
                    throw null;
                }
                throw null;
            } else {
                TextView tv_haidou_my_count = (TextView) rootView.findViewById(R.id.tv_haidou_my_count);
                UserBean pointsUser = this.userBean;
                if (pointsUser != null) {
                    tv_haidou_my_count.setText(String.valueOf(pointsUser.getData().getPoints()));
                    TextView tv_read_my_count = (TextView) rootView.findViewById(R.id.tv_read_my_count);
                    UserBean readUser = this.userBean;
                    if (readUser != null) {
                        tv_read_my_count.setText(String.valueOf(readUser.getData().getRead()));
                    } else {
                        throw null;
                    }
                } else {
                    throw null;
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Sync is always disabled first. startSync runs only for a non-refresh load, so
     * loadData(true), as used after request 11 with result 12, just disables sync.
     */
    public final void loadData(boolean refresh) {
        try {
            this.presenter.setSyncEnabled(false);
            if (!refresh) {
                this.presenter.startSync();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The superclass gets the result first, so an exception below cannot stop its handling.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request 7 with result 8 re-enables sync, leaves the "needRefreshTask" flag in
            // GlobalCache for other screens, and rechecks the invite-code row.
            if (requestCode == 7 && resultCode == 8) {
                this.presenter.setSyncEnabled(true);
                GlobalCache.Companion.getInstance().put("needRefreshTask", true);
                updateInviteVisibility();
            } else if (requestCode == 11) {
                if (resultCode == 12) {
                    // Dropping the user makes refreshUserInfo render the signed-out layout until
                    // new data arrives.
                    this.userBean = null;
                    loadData(true);
                    updateInviteVisibility();
                } else {
                    // Any other result for request 11 re-enables sync only when the cached
                    // "needRefreshMy" value is Boolean true. A value of another type throws
                    // ClassCastException, which is logged.
                    Object value = GlobalCache.Companion.getInstance().getValue("needRefreshMy");
                    if (value != null && ((Boolean) value).booleanValue()) {
                        this.presenter.setSyncEnabled(true);
                    }
                }
            } else if (requestCode != 15) {
                // Request codes other than 7, 11 and 15 are ignored unless the pair is 19 and 20.
                // Request 15 re-enables sync only for result 16.
                if (requestCode == 19 && resultCode == 20) this.presenter.setSyncEnabled(true);
            } else if (resultCode == 16) {
                this.presenter.setSyncEnabled(true);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // The flag is reset on every call, including hide calls, so the event is tracked again
            // each time the page becomes visible.
            this.userVisible = isVisibleToUser;
            this.personalShown = false;
            // The presenter is null before the base class builds it. In that case initData later
            // sees userVisible true and personalShown false, and does the load and tracking
            // itself.
            if (this.presenter != null && isVisibleToUser) {
                loadData(false);
                UmengAnalytics.Companion companion = UmengAnalytics.Companion;
                Context appContext = getAppContext();
                companion.getInstance(appContext).trackEvent("personal_show");
                this.personalShown = true;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void initData() {
        super.initData();
        try {
            // Must come before any call that reaches refreshUserInfo, which throws on a null
            // checker.
            this.taskManager = AdFreeChecker.Companion.getInstance(getAppContext());
            bindClickListeners();
            updateInviteVisibility();
            updateTaskVisibility();
            // Runs after updateTaskVisibility, so its first branch's VISIBLE on the count row is
            // the value that remains when both touch it.
            updateMoneyVisibility();
            // Track the page once if it became visible before the view was ready
            if (this.userVisible && !this.personalShown) {
                loadData(false);
                UmengAnalytics.Companion companion = UmengAnalytics.Companion;
                Context appContext = getAppContext();
                companion.getInstance(appContext).trackEvent("personal_show");
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public final void updateInviteVisibility() {
        try {
            AdConfig instance = AdConfig.Companion.getInstance();
            // The row is hidden as soon as any gate fails: invites disabled, install too old, or
            // account too old.
            if (!instance.isInviteEnabled()) {
                LinearLayout ll_my_input_yaoqingma = (LinearLayout) rootView.findViewById(R.id.ll_my_input_yaoqingma);
                ll_my_input_yaoqingma.setVisibility(View.GONE);
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // The invite code entry is only offered within 10 days of install and account creation
            if (currentTimeMillis - CommonUtils.getInstallTime(getAppContext()) >= 864000000) {
                LinearLayout ll_my_input_yaoqingma = (LinearLayout) rootView.findViewById(R.id.ll_my_input_yaoqingma);
                ll_my_input_yaoqingma.setVisibility(View.GONE);
                return;
            }
            long accountCreateTime = instance.getAccountCreateTime(getAppContext());
            // A create time of 0 or less skips this gate, so an unknown account age never hides
            // the row by itself.
            if (accountCreateTime > 0 && currentTimeMillis - accountCreateTime >= 864000000) {
                LinearLayout ll_my_input_yaoqingma = (LinearLayout) rootView.findViewById(R.id.ll_my_input_yaoqingma);
                ll_my_input_yaoqingma.setVisibility(View.GONE);
                return;
            }
            LinearLayout ll_my_input_yaoqingma = (LinearLayout) rootView.findViewById(R.id.ll_my_input_yaoqingma);
            ll_my_input_yaoqingma.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public final void updateTaskVisibility() {
        try {
            // This only hides rows. When points are enabled, the rows keep whatever visibility the
            // layout or earlier calls gave them.
            if (!AdConfig.Companion.getInstance().isPointsEnabled()) {
                LinearLayout ll_my_money = (LinearLayout) rootView.findViewById(R.id.ll_my_money);
                ll_my_money.setVisibility(View.GONE);
                LinearLayout ll_my_everyday_task = (LinearLayout) rootView.findViewById(R.id.ll_my_everyday_task);
                ll_my_everyday_task.setVisibility(View.GONE);
                LinearLayout ll_my_haidou_count = (LinearLayout) rootView.findViewById(R.id.ll_my_haidou_count);
                ll_my_haidou_count.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public static final void access$loadData(MyFragment fragment, boolean refresh) {
        fragment.loadData(refresh);
    }

    @Override
    public void updateUser(@NotNull UserBean userBean) {
        try {
            this.userBean = userBean;
            hideNetworkError();
            resetLoading();
            updateCountViews();

            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_my);
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception ignored) {
        }
    }


    @Override
    @NotNull
    public SyncView createPresenter() {
        // Called by the base fragment; the returned object is reached through the presenter field.
        return new SlidePresenter();
    }

    @Override
    @NotNull
    public View createView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false because the fragment host adds the returned view itself. A null
        // inflater throws here.
        View inflate = inflater.inflate(R.layout.fragment_my, container, false);
        return inflate;
    }

    @Override
    public void showUser(@NotNull UserBean userBean) {
        try {
            hideNetworkError();
            resetLoading();
            // Without the swipe layout this returns before storing the user, so userBean keeps its
            // old value.
            if (((SwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_my)) == null)
                return;

            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_my);
            swipeRefreshLayout.setRefreshing(false);
            this.userBean = userBean;
            // Runs after userBean is assigned, since refreshUserInfo reads only the field.
            refreshUserInfo();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    @NotNull
    public Context getAppContext() {
        Context context = getContext();
        if (context != null)
            return context;
        // A detached fragment has no context. The resulting NullPointerException reaches the
        // caller, and the callers here catch and log it.
        throw null;
    }

    @Override
    public void showSlides(@NotNull List<SlideDataBean.DataBean> mList) {
        try {
            // An empty list leaves the carousel in its current state.
            if (mList.size() > 0) {
                LunBoView lunBoView = (LunBoView) rootView.findViewById(R.id.lbv_user_bo);
                lunBoView.setVisibility(View.VISIBLE);
                View view_lb_bg = rootView.findViewById(R.id.view_lb_bg);
                view_lb_bg.setVisibility(View.VISIBLE);

                LunBoView sizedLunBoView = (LunBoView) rootView.findViewById(R.id.lbv_user_bo);
                // 110 dp is converted to pixels for the current screen density before the carousel
                // is filled.
                sizedLunBoView.getLayoutParams().height = DensityUtil.dpToPx(getAppContext(), 110f);

                ((LunBoView) rootView.findViewById(R.id.lbv_user_bo)).setAdapterItemListener(this.bannerListener);
                ((LunBoView) rootView.findViewById(R.id.lbv_user_bo)).setData(mList);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Returns null without caching when the fragment has no view. A null lookup result is stored
     * but reads as a miss, so it is looked up again next time.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View fragmentView = getView();
            if (fragmentView == null) {
                return null;
            }

            view = fragmentView.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache after the view is gone, so later lookups cannot return views of the
        // destroyed hierarchy.
        clearViewCache();
    }

    public void clearViewCache() {
        // The map is kept and only its entries are removed. Calling this before the map exists
        // does nothing.
        HashMap cache = this._$_findViewCache;
        if (cache != null)
            cache.clear();
    }
}
