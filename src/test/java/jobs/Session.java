/*
 * Test helpers shared by the job tests. logIn asks the stub server for an SMS code, reads that
 * code back from the server's log file and logs in with it, failing unless the answer's code is 1.
 * first blocks on an Rx observable with a 20-second timeout. idle waits in real time and then
 * advances the main looper.
 */
package jobs;

import android.content.Context;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.book.remote.UserRepository;
import com.pelritec.readbook.bean.UserInfoBean;
import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Logging in as a reader does (the code read from the server's log), and waiting for answers. */
final class Session {
    /**
     * Phones start from a per-run offset: nanoTime mod 1,000,000 times 100 is added to
     * 13900000000, so a remainder of 42 gives 13900004200, and each call takes the next number,
     * giving each login a fresh account.
     */
    private static final AtomicLong PHONES = new AtomicLong(13900000000L + System.nanoTime() % 1000000L * 100);

    static UserInfoBean logIn(Context context) throws Exception {
        return logIn(context, newPhone());
    }

    static String newPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    static UserInfoBean logIn(Context context, String phone) throws Exception {
        UserRepository users = new UserRepository(context);
        // Blocking on the code request means the server has handled it, and so has logged the
        // code, before the log is read.
        first(users.getSmsCode(phone));
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("proving", issuedCode(phone));
        params.put("from", "phone");
        UserInfoBean user = first(users.login(params));
        assertEquals(1, user.getCode());
        return user;
    }

    /** The last code the server issued to that phone, read from its log as a reader reads the text message. */
    static String issuedCode(String phone) throws Exception {
        String log = new String(Files.readAllBytes(Paths.get("target/server/server.log")), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("verification code for " + phone + ": (\\d+)").matcher(log);
        String code = null;
        // Keeps the last match, so a phone asked twice gets its newest code; returns null if the
        // phone never appears.
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }

    static <T> T first(Observable<T> observable) {
        return observable.timeout(20, TimeUnit.SECONDS).blockingFirst();
    }

    static void idle(long millis) throws InterruptedException {
        // Sleeping first gives background threads real time to finish; idleFor then runs the
        // main-looper tasks they posted and those due within the span.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
