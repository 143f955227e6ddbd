package app.config2;

import android.app.Application;

import com.google.gson.Gson;
import com.pelritec.readbook.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.book.remote.UserNetModel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The ad-free end the server sends for a user keeps ads off until that time, and no longer. */
@RunWith(RobolectricTestRunner.class)
public class AdFreeWindowTest {
    private static UserBean userWithAdFreeEnd(long end) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(end));
        return new Gson().fromJson("{\"code\":1,\"data\":{\"ad_free_end\":\"" + time + "\"}}", UserBean.class);
    }

    @Test
    public void adsStayOffOnlyWhileTheAdFreeEndIsAhead() {
        Application app = RuntimeEnvironment.getApplication();
        UserNetModel model = new UserNetModel(app);
        AdFreeChecker checker = new AdFreeChecker(app);

        model.cacheAdFreeEnd(userWithAdFreeEnd(System.currentTimeMillis() + 3600_000L));
        assertTrue(checker.isAdFree());

        model.cacheAdFreeEnd(userWithAdFreeEnd(System.currentTimeMillis() - 60_000L));
        assertFalse(checker.isAdFree());
    }
}
