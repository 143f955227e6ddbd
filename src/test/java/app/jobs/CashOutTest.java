/*
 * Robolectric tests that drive the wallet screens end to end through their real activities,
 * reading results from views rather than from presenters. Each test starts from reset singletons
 * and installed manifest providers. The first test builds a reader with cash by logging in with a
 * fresh openid, redeeming that account's id as an invite code from a second account, and switching
 * back; it then walks the wallet, cash detail, cash-out amounts and withdrawal records, launching
 * by hand each screen Robolectric reports as started. Waits go through waitFor, which polls a
 * condition instead of sleeping for a fixed time. The second test removes the network and checks
 * that the cash detail shows its error state.
 */
package app.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.MyCashActivity;
import com.pelritec.readbook.view.activity.WalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.book.remote.InviteCodeRepository;

import static app.jobs.Accounts.logIn;
import static app.jobs.Accounts.logInByWeChat;
import static app.jobs.Accounts.me;
import static app.jobs.Accounts.row;
import static app.jobs.Accounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallets: a WeChat reader whose friend entered the invite code has 1 yuan of cash; the bean wallet shows its
 * balance and offers; the cash-out takes 1 yuan and refuses 5; the cash withdrawal shows in the records.
 */
@RunWith(RobolectricTestRunner.class)
public class CashOutTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        // Reset before every test so no singleton carries a login or cached data over from an
        // earlier test.
        testing.Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void walletCashOutAndWithdrawRecords() throws Exception {
        // nanoTime gives an openid not used in earlier runs, so each run starts with an account of
        // its own.
        String openid = "wx-open-" + System.nanoTime();
        logInByWeChat(openid);
        // The WeChat account's only_id is the invite code the other account will enter.
        String code = me().getOnly_id();
        logIn();
        // blockingFirst waits for the first result; the 20-second timeout makes a stalled request
        // fail the test instead of hanging it.
        assertEquals(1, new InviteCodeRepository(app).getInviteCode(code).timeout(20, TimeUnit.SECONDS).blockingFirst().getCode());
        // Switches back to the invited account, whose cash the rest of the test spends.
        logInByWeChat(openid);

        WalletActivity wallet = launch(WalletActivity.class, new Intent(app, WalletActivity.class));
        RecyclerView offers = wallet.findViewById(R.id.rcv_haidou_tixian);
        // The adapter is only set once the offers have loaded, so its presence marks the end of
        // loading.
        waitFor(() -> offers.getAdapter() != null);
        assertEquals(2, offers.getAdapter().getItemCount());
        assertEquals("0", ((TextView) wallet.findViewById(R.id.tv_haidou_my_haidou)).getText().toString());

        MyCashActivity cash = launch(MyCashActivity.class, new Intent(app, MyCashActivity.class));
        TextView balance = cash.findViewById(R.id.tv_my_cash_current);
        waitFor(() -> "1.00".equals(balance.getText().toString()));
        cash.findViewById(R.id.ll_cash_go_tixian).performClick();
        // Robolectric only records started intents, so the test builds the screen from the intent;
        // passing null makes launch read the class from the intent's component.
        Activity treasure = launch(null, shadowOf(cash).getNextStartedActivity());
        RecyclerView amounts = treasure.findViewById(R.id.rcv_cash_tixian);
        waitFor(() -> amounts.getAdapter() != null);
        assertEquals(3, amounts.getAdapter().getItemCount());

        // The current popup is kept so the wait below can spot a new one by identity.
        PopupWindow notice = latestPopup();
        // Row 1 is the amount larger than the 1.00 balance, which must be refused.
        row(amounts, 1).findViewById(R.id.ll_item_tixian).performClick();
        waitFor(() -> latestPopup() != notice);
        assertTrue(dialogText().startsWith("Not enough cash"));
        PopupWindow refused = latestPopup();
        // Row 0 takes the whole 1.00 balance; a new popup marks the request's answer.
        row(amounts, 0).findViewById(R.id.ll_item_tixian).performClick();
        waitFor(() -> latestPopup() != refused);
        // A fresh cash screen loads the balance again; the earlier one would still show the old
        // value.
        MyCashActivity after = launch(MyCashActivity.class, new Intent(app, MyCashActivity.class));
        waitFor(() -> "0.00".equals(((TextView) after.findViewById(R.id.tv_my_cash_current)).getText().toString()));

        treasure.findViewById(R.id.tv_treasure_tixian_jilu).performClick();
        Activity records = launch(null, shadowOf(treasure).getNextStartedActivity());
        RecyclerView rows = records.findViewById(R.id.rcv_tixian_jilu);
        waitFor(() -> rows.getAdapter() != null);
        // Only the accepted withdrawal is listed; the refused one leaves no record.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void offlineTheCashDetailShowsTheFailedLoadState() throws Exception {
        // With no active network the screen is built offline from its first load.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyCashActivity cash = launch(MyCashActivity.class, new Intent(app, MyCashActivity.class));
        assertEquals(View.VISIBLE, cash.findViewById(R.id.ll_network_error_container).getVisibility());
    }

    private static PopupWindow latestPopup() {
        // Robolectric's shadow application remembers the most recently shown PopupWindow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String dialogText() {
        // String.valueOf turns a null text into "null", so a missing message fails startsWith
        // rather than throwing.
        return String.valueOf(((TextView) latestPopup().getContentView().findViewById(R.id.tv_dialog_des)).getText());
    }

    @SuppressWarnings("unchecked")
    private static <A extends Activity> A launch(Class<A> type, Intent intent) throws Exception {
        // Unchecked cast: the class named in the intent is assumed to extend A.
        Class<A> screen = type != null ? type : (Class<A>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, postCreate, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
