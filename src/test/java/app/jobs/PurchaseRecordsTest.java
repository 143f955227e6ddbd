/*
 * A phone user tops up with one paid order and buys chapter 101004 with auto-buy on. The test then
 * checks the purchase record list and the auto-buy settings screen reached from it. Cancelling
 * auto-buy for the book shows a toast naming the book, and reopening settings from the same intent
 * shows the empty-data container. Both lists count a footer row, so a single item gives a count of
 * 2.
 */
package app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.bean.WXRechargeBean;
import com.pelritec.readbook.view.activity.BuyRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.book.remote.RechargeNetModel;

import static app.jobs.Accounts.logIn;
import static app.jobs.Accounts.pay;
import static app.jobs.Accounts.row;
import static app.jobs.Accounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A reader who bought a VIP chapter with auto-buy on sees the purchase, and turns auto-buy off for that book. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRecordsTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        testing.Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void purchaseRecordThenAutoBuyCancelled() throws Exception {
        logIn();
        RechargeNetModel money = new RechargeNetModel(app);
        // The order is created and paid before the chapter is bought, so the account has a top-up
        // to pay with.
        WXRechargeBean order = money.createWxRecharge(1, "{}").timeout(20, TimeUnit.SECONDS).blockingFirst();
        pay(order.getData().getTrade_num());
        // chapter 101004, one chapter, auto-buy on: the fields of api/chapter/purchase in order
        assertEquals(1, money.getChapterPurchase(101004, 1, 1).timeout(20, TimeUnit.SECONDS).blockingFirst().getCode());

        BuyRecordActivity records = Robolectric.buildActivity(BuyRecordActivity.class, new Intent(app, BuyRecordActivity.class)).setup().get();
        RecyclerView bought = records.findViewById(R.id.rcv_buy_record);
        waitFor(() -> bought.getAdapter() != null);
        assertEquals("the purchase's row and the list's footer", 2, bought.getAdapter().getItemCount());

        records.findViewById(R.id.tv_subscribe_set_top).performClick();
        // The settings screen is built from the intent the records screen started, with its class
        // read from the component.
        Activity settings = open(shadowOf(records).getNextStartedActivity());
        RecyclerView books = settings.findViewById(R.id.rcv_subscribe_set);
        waitFor(() -> books.getAdapter() != null);
        assertEquals("the book's row and the list's footer", 2, books.getAdapter().getItemCount());
        // The first row is the only book with auto-buy on, and its cancel button is tapped.
        row(books, 0).findViewById(R.id.tv_item_subscribe_book_cancel).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("The Lighthouse Ledger"));

        // A copy of the original intent builds a new screen, so the list is fetched again and
        // should now be empty.
        Activity again = open(new Intent(settings.getIntent()));
        waitFor(() -> again.findViewById(R.id.ll_data_null_container).getVisibility() == View.VISIBLE);
    }

    /**
     * The class comes from the intent's component name, which must be set; the cast assumes it
     * names an Activity.
     */
    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
