/*
 * Shared helpers for the jobs tests, all run against the test server that writes
 * target/server/server.log. logIn requests an SMS code for a new phone and takes the newest code
 * for it from that log. logInByWeChat logs in with an open id, and pay marks an order paid through
 * a test-only path. me reads the user back. waitFor and row let a test reach a given state of the
 * UI. Every login and lookup blocks with a timeout, so a silent server fails the calling test
 * instead of hanging it.
 */
package app.jobs;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.readbook.bean.UserBean;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.book.remote.UserNetModel;
import app.book.remote.UserRepository;
import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the jobs' tests share: a phone login with the code the server issued, waiting for answers, list rows. */
final class Accounts {
    /**
     * Each test run starts its phones at a different point: the base plus (nanoTime mod 1,000,000)
     * × 100. For example, a nanoTime ending in 123456 starts the run 12,345,600 above the base.
     * The counter is atomic, so every call gets a number no other call in the run has had.
     */
    private static final AtomicLong PHONES = new AtomicLong(13700000000L + Math.floorMod(System.nanoTime(), 1000000L) * 100);

    private Accounts() {
    }

    /** Logs a new phone user in, as the login screen does, reading the code from the server's log. */
    static void logIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = String.valueOf(PHONES.incrementAndGet());
        UserRepository users = new UserRepository(app);
        users.getSmsCode(phone).timeout(20, TimeUnit.SECONDS).blockingFirst();
        // The whole log is scanned and the loop keeps the last match, so a phone that received
        // several codes logs in with the newest. When nothing matches, proving stays null and the
        // login assertion below fails.
        Matcher code = Pattern.compile("verification code for " + phone + ": (\\d{6})").matcher(
                new String(Files.readAllBytes(Paths.get("target/server/server.log")), StandardCharsets.UTF_8));
        String proving = null;
        while (code.find()) proving = code.group(1);
        Map<String, String> login = new HashMap<>();
        login.put("phone", phone);
        login.put("proving", proving);
        login.put("from", "phone");
        // Throughout these tests an answer code of 1 stands for success.
        assertEquals(1, users.login(login).timeout(20, TimeUnit.SECONDS).blockingFirst().getCode());
    }

    /** Logs in by WeChat open id, as the WeChat entry screen does once WeChat hands back its token. */
    static void logInByWeChat(String openid) {
        Map<String, String> login = new HashMap<>();
        login.put("openid", openid);
        login.put("refresh_token", "token-" + openid);
        login.put("from", "wx");
        assertEquals(1, new UserRepository(RuntimeEnvironment.getApplication()).login(login)
                .timeout(20, TimeUnit.SECONDS).blockingFirst().getCode());
    }

    /** Marks a recharge order paid through the server's test-only path (the payment a person would make). */
    static void pay(String tradeNum) throws Exception {
        // Only the HTTP status is checked: 200 passes, and the response body is never read.
        java.net.HttpURLConnection pay = (java.net.HttpURLConnection)
                new java.net.URL("https://api.reader.example/__test/pay?order=" + tradeNum).openConnection();
        pay.setRequestMethod("POST");
        assertEquals(200, pay.getResponseCode());
    }

    /** The user as the server answers it (the cached copy comes first). */
    static UserBean.DataBean me() {
        // fetchUser can emit the cached user before the server's answer, so blockingLast takes the
        // later one. If an error or timeout follows the cached copy, the cached copy is returned.
        // If nothing was emitted at all, blockingLast throws.
        return new UserNetModel(RuntimeEnvironment.getApplication()).fetchUser().timeout(5, TimeUnit.SECONDS)
                .onErrorResumeNext(Observable.<UserBean>empty()).blockingLast().getData();
    }

    static void idle() {
        // Runs the main-looper tasks that fall due within the next 200 ms of the looper's own
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Makes at most 100 tries: each sleeps 100 ms of real time and advances the looper by 200 ms.
     * The final assertion reports a condition that never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The row view at a position, the list laid out first as on a screen. */
    static View row(RecyclerView list, int position) {
        // The list is measured and laid out at 1080×1920 so that holders exist for the positions
        // that fit on screen. A position outside that range has no holder and throws a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
