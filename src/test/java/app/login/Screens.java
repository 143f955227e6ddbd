/*
 * Helpers shared by the login tests: they make new phone numbers, build screens from the intents
 * the app starts, and run Robolectric's main looper. waitFor polls a condition while network
 * answers are delivered on the looper. logIn and issuedCode both depend on the test server writing
 * each verification code to target/server/server.log.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/** What the login tests share: starting screens as Android does, waiting for the server, the issued code. */
final class Screens {
    /**
     * The counter starts at 13900000000 plus (nanoTime mod 1,000,000) × 100, so runs start apart
     * and each run gets its own block of numbers: a remainder of 123456 gives a first number of
     * 13912345601.
     */
    private static final AtomicLong PHONES = new AtomicLong(13900000000L + System.nanoTime() % 1000000L * 100);

    private Screens() {
    }

    static String newPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) throws Exception {
        // The intent must name an explicit component, whose class is loaded and built through
        // create, start and resume with that intent.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle(int seconds) {
        // Moves the main looper's clock forward by the given seconds, running every task that
        // falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), at most 20 s. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 100 ms sleep make the 20 s limit; each round first runs whatever is queued
        // on the main looper, then checks the condition.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the given type that the support fragment manager holds, or
        // null when there is none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    /** Logs a new phone user in through the app's own repository, as the login screen does. */
    static String logIn(android.content.Context context) throws Exception {
        String phone = newPhone();
        app.book.remote.UserRepository users = new app.book.remote.UserRepository(context);
        // The code must be requested before it is read, because issuedCode finds it only after the
        // server has logged it.
        users.getSmsCode(phone).timeout(20, java.util.concurrent.TimeUnit.SECONDS).blockingFirst();
        java.util.Map<String, String> map = new java.util.HashMap<>();
        map.put("phone", phone);
        map.put("proving", issuedCode(phone));
        map.put("from", "phone");
        users.login(map).timeout(20, java.util.concurrent.TimeUnit.SECONDS).blockingFirst();
        return phone;
    }

    static String issuedCode(String phone) throws Exception {
        // The whole server log is read on every call.
        String log = new String(Files.readAllBytes(Paths.get("target/server/server.log")), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("verification code for " + phone + ": (\\d+)").matcher(log);
        String code = null;
        // The last match wins, so if several codes were sent to one number, the newest is used;
        // with no match the result is null.
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }
}
