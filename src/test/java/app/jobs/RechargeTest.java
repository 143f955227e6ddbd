package app.jobs;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.bean.UserBean;
import com.pelritec.readbook.view.activity.RechargeActivity;
import com.pelritec.readbook.view.activity.RechargeRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.book.remote.UserNetModel;
import app.book.remote.UserRepository;
import app.presenter.RechargePresenter;
import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge from the "me" tab's entry: the server's packages, an order that stays unpaid, then paid by the test, and
 * its record. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        testing.Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void packagesThenAnUnpaidOrderThenAPaidOne() throws Exception {
        logIn();
        int before = coins();
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(app, RechargeActivity.class)).setup().get();
        RecyclerView packs = screen.findViewById(R.id.rcv_recharge_value);
        waitFor(() -> packs.getAdapter() != null);
        assertEquals(3, packs.getAdapter().getItemCount());

        screen.findViewById(R.id.tv_recharge_go).performClick();
        RechargePresenter presenter = (RechargePresenter) RechargeActivity.getPresenter(screen);
        waitFor(() -> presenter.alipayRechargeBean != null || presenter.wxRechargeBean != null);
        String trade = presenter.alipayRechargeBean != null ? presenter.alipayRechargeBean.getTrade_num()
                : presenter.wxRechargeBean.getData().getTrade_num();
        idle();
        assertEquals("the cashier is left unpaid", before, coins());

        HttpURLConnection pay = (HttpURLConnection) new URL("https://api.reader.example/__test/pay?order=" + trade).openConnection();
        pay.setRequestMethod("POST");
        assertEquals(200, pay.getResponseCode());
        assertEquals(before + 3000, coins());

        screen.findViewById(R.id.tv_recharge_record_top).performClick();
        Intent records = shadowOf(screen).getNextStartedActivity();
        RechargeRecordActivity list = Robolectric.buildActivity(RechargeRecordActivity.class, records).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcv_recharge_record);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("the paid order's row and the list's footer", 2, rows.getAdapter().getItemCount());
    }

    /** The balance as the server answers it (the user's cached copy comes first). */
    private int coins() {
        return new UserNetModel(app).fetchUser().timeout(5, TimeUnit.SECONDS)
                .onErrorResumeNext(Observable.<UserBean>empty()).blockingLast().getData().getCoin();
    }

    private void logIn() throws Exception {
        String phone = "137" + String.format("%08d", Math.floorMod(System.nanoTime(), 100000000L));
        UserRepository users = new UserRepository(app);
        users.getSmsCode(phone).blockingFirst();
        Matcher code = Pattern.compile("verification code for " + phone + ": (\\d{6})").matcher(
                new String(Files.readAllBytes(Paths.get("target/server/server.log")), StandardCharsets.UTF_8));
        String proving = null;
        while (code.find()) proving = code.group(1);
        Map<String, String> login = new HashMap<>();
        login.put("phone", phone);
        login.put("proving", proving);
        login.put("from", "phone");
        assertEquals(1, users.login(login).blockingFirst().getCode());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
