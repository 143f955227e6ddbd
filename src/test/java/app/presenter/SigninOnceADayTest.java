/*
 * Logs a fresh phone number in against the stub server, taking the SMS code from the server's log
 * file. It then drives `SigninPresenter` twice through a proxy `TaskView` that records the names
 * of the view methods called. Both schedulers are swapped for trampoline so every observable runs
 * inline on the test thread. The teardown clears the cookie and restores the schedulers.
 */
package app.presenter;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.book.remote.UserRepository;
import app.logging.SessionStore;
import app.mvp.view.TaskView;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;

/** The task page's daily sign-in, against the stub server: the second one of the day is refused. */
@RunWith(RobolectricTestRunner.class)
public class SigninOnceADayTest {
    @After
    public void logOutAndResetSchedulers() {
        // The session store outlives the test (a singleton over a file): the login must not.
        SessionStore.Companion.getInstance(RuntimeEnvironment.getApplication()).saveCookie("", "");
        // Restores the default schedulers so later tests are not left running inline.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() throws Exception {
        // With trampoline, io and main-thread work run synchronously, so the presenter's view
        // calls are recorded before the assertion reads them.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        // floorMod by 900 gives 0 to 899, so the suffix is 100 to 999 and the number always has 11
        // digits, e.g. 13900000 + 412. A new number each run means a fresh user who has not signed
        // in today.
        String phone = "13900000" + (100 + (int) Math.floorMod(System.nanoTime(), 900L));
        UserRepository users = new UserRepository(app);
        // Blocking until the server answers ensures the code is already in its log before the log
        // is read.
        users.getSmsCode(phone).blockingFirst();
        Matcher code = Pattern.compile("verification code for " + phone + ": (\\d{6})").matcher(
                new String(Files.readAllBytes(Paths.get("target/server/server.log")), StandardCharsets.UTF_8));
        String proving = null;
        while (code.find()) proving = code.group(1);
        Map<String, String> login = new HashMap<>();
        login.put("phone", phone);
        login.put("proving", proving);
        login.put("from", "phone");
        // The login must report code 1 before the sign-in is tried, otherwise the presenter would
        // act for a logged-out user.
        assertEquals(1, users.login(login).blockingFirst().getCode());

        List<String> calls = new ArrayList<>();
        // `getAppContext` returns the application and every other call is recorded and returns
        // null. A view method returning a primitive would therefore throw when its null result is
        // unboxed.
        TaskView view = (TaskView) Proxy.newProxyInstance(TaskView.class.getClassLoader(), new Class<?>[]{TaskView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getAppContext")) return app;
                    calls.add(method.getName());
                    return null;
                });
        SigninPresenter presenter = new SigninPresenter();
        presenter.attach(view);

        // The same call twice on one day: the first must show the sign-in, the second the
        // already-signed-in state.
        presenter.setAutoLogin(true);
        presenter.setAutoLogin(true);

        assertEquals(List.of("showSignin", "showAlreadySignedIn"), calls);
    }
}
