/*
 * Checks the invite-code screen with two real users on the server. The first user's only_id is
 * fetched and kept as the inviter's code, then a second, new user logs in. An empty entry is
 * refused by a toast, and the inviter's id shows the reward. A second entry is refused with the
 * server's message.
 */
package app.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.InputOnlyIdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.book.remote.UserNetModel;
import testing.ManifestProviders;
import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A new user enters another user's id on the invite-code screen: the reward shows, a second entry is refused. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest {
    @Before
    public void fresh() throws Exception {
        Singletons.reset();
        ManifestProviders.install();
    }

    @Test
    public void anInvitersIdGivesTheRewardOnce() throws Exception {
        Screens.logIn(RuntimeEnvironment.getApplication());
        // The first logged-in user's only_id is the code the second user will enter.
        String inviter = new UserNetModel(RuntimeEnvironment.getApplication()).fetchUser().timeout(20, TimeUnit.SECONDS).blockingFirst().getData().getOnly_id();
        // A second logIn with a new phone makes a different, new user the current one, so the user
        // is not entering their own id.
        Screens.logIn(RuntimeEnvironment.getApplication());

        InputOnlyIdActivity screen = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), InputOnlyIdActivity.class));
        screen.findViewById(R.id.tv_open_hongbao).performClick();
        // The empty-id refusal is asserted without waiting, so it happens before any request is
        // made.
        assertEquals(screen.getString(R.string.onlyid_null), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_input_onlyid)).setText(inviter);
        screen.findViewById(R.id.tv_open_hongbao).performClick();
        View success = screen.findViewById(R.id.ll_only_id_success);
        assertTrue("the reward shows", Screens.waitFor(() -> success.getVisibility() == View.VISIBLE));
        assertTrue(((TextView) screen.findViewById(R.id.tv_only_id_money)).getText().length() > 0);

        // The reward view is clicked before the second attempt, and the later toast text must be
        // the server's refusal.
        success.performClick();
        screen.findViewById(R.id.tv_open_hongbao).performClick();
        assertTrue("a second code is refused", Screens.waitFor(() ->
                "You have already entered an invite code".equals(ShadowToast.getTextOfLatestToast())));
    }
}
