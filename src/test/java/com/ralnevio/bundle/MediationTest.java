/*
 * Checks two rules of the ad mediation under Robolectric. The first test stores a config holding
 * banner weights, loads it through AdRequest, builds a BannerAdView, and asserts that the route
 * list for the first slot id names four vendors in descending order of the weights AdRouterManager
 * holds. The second test sets two weights directly and loads a banner whose higher-weighted vendor
 * cannot succeed. It then checks, from the recorded callbacks, that the next vendor delivered the
 * ad. The shared listener appends one tag per callback, so the order of callbacks is asserted as a
 * whole list.
 */
package com.ralnevio.bundle;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ralnevio.bundle.adRequest.AdRequest;
import com.ralnevio.bundle.api.BannerAdView;
import com.ralnevio.bundle.api.BundleAd;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.AdBundleListener;
import com.ralnevio.bundle.logic.AdRouterManager;
import com.ralnevio.bundle.util.ShareBundleData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mediation's rules: vendors in the order of their configured weights; a failure falls through to the next. */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    /**
     * Callback log in arrival order; JUnit makes a new test instance for each method, so every
     * test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private final AdBundleListener listener = new AdBundleListener() {
        @Override public void onFailedToReceiveAd(int errcode, String errmsg) { events.add("failed"); }
        @Override public void onReceiveAd() { events.add("received"); }
        @Override public void onClickAd() { events.add("clicked"); }
        @Override public void onPresentScreen() { events.add("presented"); }
        @Override public void onDismissScreen() { events.add("dismissed"); }
        @Override public void getSource(String adSource) { events.add("from " + adSource); }
    };

    @Before
    public void freshRoutes() {
        // Drops the static manager so the next getInstance builds a new one and weights set by an
        // earlier test do not leak into this one.
        AdRouterManager.adRouterManager = null;
    }

    @Test
    public void vendorsAreTriedInTheOrderOfTheirConfiguredBannerWeights() {
        Application app = RuntimeEnvironment.getApplication();
        ShareBundleData.init(app);
        // The four weights 50, 30, 20 and 10 are all distinct, so the expected descending order
        // has no ties.
        ShareBundleData.putString("share_config_data", "{\"x.x\":{\"weightConfig\":{\"banner\":{"
                + "\"chukong\":{\"0\":10},\"baidu\":{\"0\":50},\"gdt\":{\"0\":30},\"toutiao\":{\"0\":20}}}}}");
        // The config has to be stored before loadConfigData reads it, and both happen before the
        // banner view is built.
        AdRequest.getInstance().loadConfigData(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The view is only constructed, never loaded; building it is enough for the route list
        // under the first slot id to exist.
        new BannerAdView(activity, listener, "chance-slot", "baidu-slot", "gdt-slot", "toutiao-slot");

        // The weights in force are this config's, or the ad server's when its answer to the
        // application's own config request lands later: either way the order follows them.
        List<String> order = new ArrayList<>();
        for (AdRouter router : AdRouterManager.getInstance().getAdRouteList("chance-slot")) {
            order.add(router.getAdVendor().getName());
        }
        java.util.Map<String, Integer> weights = AdRouterManager.getInstance().getBannerWeight();
        List<String> byWeight = new ArrayList<>(order);
        // Sorts the same names by descending weight, using the weights the manager actually holds.
        // With 50, 30, 20 and 10 the sorted list matches the route order only if the routes were
        // already sorted that way.
        byWeight.sort((a, b) -> weights.get(b) - weights.get(a));
        assertEquals(4, order.size());
        assertEquals(byWeight, order);
    }

    @Test
    public void aVendorThatFailsHandsTheBannerToTheNextVendor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the lower-weighted vendor is given an app id here.
        BundleAd.initTouTiao(activity.getApplication(), "toutiao-app");
        // GDT weighs more but has no app id here, so its request fails.
        AdRouterManager.getInstance().setBannerWeight("gdt", 90);
        // Weights of 90 and 50 put the failing vendor first, so any received ad has to come from
        // the fallback.
        AdRouterManager.getInstance().setBannerWeight("toutiao", 50);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The first two slot ids are empty strings, so only the last two vendors take part in this
        // load.
        BannerAdView banner = new BannerAdView(activity, listener, "", "", "gdt-slot", "toutiao-slot");
        container.addView(banner);

        banner.loadAd();
        // Runs everything posted to the main looper, so the failure, the fallback and the listener
        // calls all happen before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // No failed event appears: the first vendor's failure goes to the fallback instead of
        // reaching the listener, and the source names the vendor that delivered.
        assertEquals(List.of("received", "from toutiao", "presented"), events);
        // Exactly one child is added to the banner by the delivered ad.
        assertEquals(1, banner.getChildCount());
    }
}
