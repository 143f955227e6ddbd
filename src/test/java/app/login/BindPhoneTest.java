/*
 * Drives phone binding end to end against a running server. A unique wx user is logged in through
 * the repository, then the test walks from settings to account safety and on to the phone screen.
 * There it requests a code, reads that code from the server log and binds the number. The bound
 * number is checked on the server and in the result the phone screen returns. That result is then
 * fed back to the account-safety screen, which must show the number masked.
 */
package app.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.AccountSafeActivity;
import com.pelritec.readbook.view.activity.PhoneActivity;
import com.pelritec.readbook.view.activity.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.book.remote.UserRepository;
import testing.ManifestProviders;
import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A WeChat user binds a phone from the account-safety screen; the screen then shows the masked number. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    @Before
    public void fresh() throws Exception {
        Singletons.reset();
        ManifestProviders.install();
    }

    @Test
    public void aPhoneIsBoundWithItsCodeAndShownMasked() throws Exception {
        Map<String, String> wx = new HashMap<>();
        // A nanoTime-based openid makes every run a new wx user, so the user never has a phone
        // bound from an earlier run.
        wx.put("openid", "wx-" + System.nanoTime());
        wx.put("refresh_token", "refresh");
        wx.put("from", "wx");
        // A code of 1 is what the login answer must carry before any screen is opened; the 20 s
        // timeout keeps a silent server from blocking forever.
        assertEquals(1, new UserRepository(RuntimeEnvironment.getApplication()).login(wx).timeout(20, TimeUnit.SECONDS).blockingFirst().getCode());

        SetActivity set = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SetActivity.class).putExtra("islogin", true));
        set.findViewById(R.id.ll_set_account_safe).performClick();
        // The account-safety screen is the one settings started, launched from that intent as
        // Android would.
        AccountSafeActivity safe = Screens.launch(shadowOf(set).getNextStartedActivity());
        TextView account = safe.findViewById(R.id.tv_account_id);
        // The user info comes from the server, so the test polls until the screen's static
        // accessor returns it before reading the account text.
        assertTrue("the account shows", Screens.waitFor(() -> AccountSafeActivity.getUserInfo(safe) != null));
        assertTrue(account.getText().length() > 0);

        safe.findViewById(R.id.ll_account_safe_phone).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(safe).getNextStartedActivityForResult();
        // The phone row must start the phone screen for result with request code 9, and the same
        // intent is later used to deliver the result back.
        assertEquals(9, asked.requestCode);
        PhoneActivity phone = Screens.launch(asked.intent);
        String number = Screens.newPhone();
        ((EditText) phone.findViewById(R.id.et_phone_number)).setText(number);
        phone.findViewById(R.id.tv_phone_get_yanzhengma).performClick();
        // The code request is asynchronous, so success is judged by the yanzhengma_success toast
        // appearing within the wait.
        assertTrue("the code is sent", Screens.waitFor(() ->
                phone.getString(R.string.yanzhengma_success).equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) phone.findViewById(R.id.et_phone_yanzhengma)).setText(Screens.issuedCode(number));
        phone.findViewById(R.id.tv_phone_bangding).performClick();
        // A finishing screen is the sign that the server accepted the bind; result code 10 with
        // the number in the "phone" extra must follow.
        assertTrue("the server binds the phone", Screens.waitFor(phone::isFinishing));
        assertEquals(10, shadowOf(phone).getResultCode());
        assertEquals(number, shadowOf(phone).getResultIntent().getStringExtra("phone"));
        assertTrue(new UserRepository(phone).getUserInfo().timeout(20, TimeUnit.SECONDS).blockingFirst().getBindPhone());

        // The phone screen's result is replayed into the account-safety screen by hand, since
        // Robolectric does not route results between separately built activities.
        shadowOf(safe).receiveResult(asked.intent, 10, shadowOf(phone).getResultIntent());
        // The masked text keeps the first three and last four digits: 13912345601 becomes
        // "139****5601".
        assertEquals(number.substring(0, 3) + "****" + number.substring(7),
                ((TextView) safe.findViewById(R.id.tv_phone_bind_status)).getText().toString());
    }
}
