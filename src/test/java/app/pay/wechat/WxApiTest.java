/*
 * Checks `WxApi.pay` when no WeChat package is installed. The pay listener records `onStart` as
 * "failed" and `onSuccess` as "paid", and the list must hold exactly one failure as soon as `pay`
 * returns, with no waiting.
 */
package app.pay.wechat;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.weixin.callback.LoginCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** WeChat is not installed here: a payment it can not take fails at once to the pay listener. */
@RunWith(RobolectricTestRunner.class)
public class WxApiTest {
    @Test
    public void paymentWeChatDoesNotTakeReachesThePayListenerAsFailure() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> results = new ArrayList<>();
        WxApi wxApi = WxApi.getInstance(app);
        wxApi.setPayListener(new LoginCallback() {
            @Override
            public void onStart() {
                // Here `onStart` is the failure signal: the assertion needs it called once and
                // `onSuccess` never called.
                results.add("failed");
            }

            @Override
            public void onSuccess() {
                results.add("paid");
            }
        });

        assertFalse(wxApi.isWxInstalled());
        wxApi.pay("prepay-1");

        assertEquals(List.of("failed"), results);
    }
}
