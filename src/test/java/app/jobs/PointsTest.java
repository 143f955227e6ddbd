/*
 * Checks the bean balance, records, rules page and bean shop for a phone user who entered another
 * phone user's invite code. The first login exists only to supply the inviter's only id; the
 * second login is the user under test. Exchanging the shop's first item takes the shown balance
 * from 500 to 0 and grants 50 coupons. The shop's third item is then refused with a toast, and
 * points stay at 0.
 */
package app.jobs;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.HaiDouActivity;
import com.pelritec.readbook.view.activity.HaiDouMallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.book.remote.InviteCodeRepository;

import static app.jobs.Accounts.logIn;
import static app.jobs.Accounts.me;
import static app.jobs.Accounts.row;
import static app.jobs.Accounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Beans: a new reader who entered a friend's invite code (500 beans) sees the balance, the record and the rules,
 * exchanges a 500-bean item in the bean shop and is refused an 800-bean one.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        testing.Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void balanceRecordsRulesAndTheShop() throws Exception {
        logIn();
        // The first phone user's only id becomes the invite code for the second.
        String friend = me().getOnly_id();
        logIn();
        // Entering the code is what gives the second user the 500 beans the screens below expect.
        assertEquals(1, new InviteCodeRepository(app).getInviteCode(friend).timeout(20, TimeUnit.SECONDS).blockingFirst().getCode());

        HaiDouActivity beans = Robolectric.buildActivity(HaiDouActivity.class, new Intent(app, HaiDouActivity.class)).setup().get();
        TextView balance = beans.findViewById(R.id.tv_haidou_my_haidou);
        RecyclerView records = beans.findViewById(R.id.rcv_haidou_mingxi_list);
        // Both the record list and the balance are waited for, because neither is set when setup
        // returns.
        waitFor(() -> records.getAdapter() != null && "500".equals(balance.getText().toString()));
        assertTrue(records.getAdapter().getItemCount() >= 1);
        beans.findViewById(R.id.tv_haidou_guize).performClick();
        Intent rules = shadowOf(beans).getNextStartedActivity();
        // The rules tap starts a web screen whose web_url extra ends with the bean rules page.
        assertTrue(rules.getStringExtra("web_url").endsWith("ruleHaidou.html"));

        HaiDouMallActivity shop = Robolectric.buildActivity(HaiDouMallActivity.class, new Intent(app, HaiDouMallActivity.class)).setup().get();
        TextView shown = shop.findViewById(R.id.tv_haidou_mall_my_haidou);
        RecyclerView items = shop.findViewById(R.id.rcv_haidou_mall_data);
        waitFor(() -> items.getAdapter() != null && "500".equals(shown.getText().toString()));
        assertEquals(3, items.getAdapter().getItemCount());

        // The first item uses all 500 beans, so the shown balance falls to "0".
        row(items, 0).findViewById(R.id.tv_item_duihuan).performClick();
        waitFor(() -> "0".equals(shown.getText().toString()));
        // The exchange pays out in coupons: 50 of them for the 500 beans.
        assertEquals(50, me().getCoupon());

        // Earlier toasts are cleared so the wait below sees only the toast from this tap.
        ShadowToast.reset();
        row(items, 2).findViewById(R.id.tv_item_duihuan).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Not enough beans"));
        // The refused exchange takes nothing, leaving points at 0.
        assertEquals(0, me().getPoints());
    }
}
