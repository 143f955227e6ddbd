package jobs;

import android.content.Context;

import com.pelritec.readbook.bean.UserInfoBean;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.book.remote.UserRepository;

import static org.junit.Assert.assertEquals;

/** Logs a new phone user in as the login screen does: the code the server texts, read from its log. */
final class Session {
    private static final AtomicLong PHONES = new AtomicLong(13900000000L + System.nanoTime() % 1000000L * 100);

    static void logIn(Context context) throws Exception {
        String phone = String.valueOf(PHONES.incrementAndGet());
        UserRepository users = new UserRepository(context);
        users.getSmsCode(phone).timeout(20, TimeUnit.SECONDS).blockingFirst();
        String log = new String(Files.readAllBytes(Paths.get("target/server/server.log")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("verification code for " + phone + ": (\\d+)").matcher(log);
        String code = null;
        while (m.find()) code = m.group(1);
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("proving", code);
        params.put("from", "phone");
        UserInfoBean user = users.login(params).timeout(20, TimeUnit.SECONDS).blockingFirst();
        assertEquals(1, user.getCode());
    }
}
