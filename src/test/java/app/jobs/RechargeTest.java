/*
 * Covers the recharge screen: the server's three packages, a tap on the go button that makes the
 * presenter create an order, and a coin balance that does not move until the test pays that order.
 * The trade number comes from whichever presenter field was filled, Alipay or WeChat. After
 * payment coins rise by 3000. The record screen then lists the coins row, the bonus-coupons row
 * and a footer. The first row is bound by hand so its text can be read without laying the list
 * out.
 */
package app.jobs;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.RechargeActivity;
import com.pelritec.readbook.view.activity.RechargeRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.presenter.RechargePresenter;

import static org.junit.Assert.assertEquals;
import static app.jobs.Accounts.idle;
import static app.jobs.Accounts.logIn;
import static app.jobs.Accounts.me;
import static app.jobs.Accounts.pay;
import static app.jobs.Accounts.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Recharge from the "me" tab's entry: the server's packages, an order that stays unpaid, then paid by the test, and
 * its record. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        testing.Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void packagesThenAnUnpaidOrderThenAPaidOne() throws Exception {
        logIn();
        // Coins before any order: the baseline for both balance checks below.
        int before = coins();
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(app, RechargeActivity.class)).setup().get();
        RecyclerView packs = screen.findViewById(R.id.rcv_recharge_value);
        waitFor(() -> packs.getAdapter() != null);
        assertEquals(3, packs.getAdapter().getItemCount());

        screen.findViewById(R.id.tv_recharge_go).performClick();
        // A static accessor on the activity gives the presenter whose order fields the tap fills.
        RechargePresenter presenter = (RechargePresenter) RechargeActivity.getPresenter(screen);
        waitFor(() -> presenter.alipayRechargeBean != null || presenter.wxRechargeBean != null);
        // waitFor guarantees that one of the two beans is set; the Alipay one is preferred when
        // both are.
        String trade = presenter.alipayRechargeBean != null ? presenter.alipayRechargeBean.getTrade_num()
                : presenter.wxRechargeBean.getData().getTrade_num();
        // Pending tasks are run first so that any coin change from opening the cashier would show
        // in the check below.
        idle();
        assertEquals("the cashier is left unpaid", before, coins());

        pay(trade);
        // Paying adds 3000: a balance of 0 before becomes 3000.
        assertEquals(before + 3000, coins());

        screen.findViewById(R.id.tv_recharge_record_top).performClick();
        Intent records = shadowOf(screen).getNextStartedActivity();
        RechargeRecordActivity list = Robolectric.buildActivity(RechargeRecordActivity.class, records).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcv_recharge_record);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("the paid order's rows (its coins, its bonus coupons) and the list's footer", 3, rows.getAdapter().getItemCount());
        // the top-up's row shows its coins and its price
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        // The holder is created and bound directly from the adapter, for row 0's view type.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // Each expected text joins a number with a string resource, so the check holds under any
        // resource language.
        assertEquals("3000" + app.getString(R.string.book_coin), text(row, R.id.tv_item_recharge_record_bi));
        assertEquals("30.00" + app.getString(R.string.yuan), text(row, R.id.tv_item_recharge_record_money));
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((android.widget.TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Read through me, so it is the server's value when the server answers and the cached one
     * otherwise.
     */
    private static int coins() {
        return me().getCoin();
    }
}
