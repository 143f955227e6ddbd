/*
 * Logs in an inviter and then a friend, so the friend is the current user. The test then enters
 * invite codes from the "me" tab's input screen, first a refused one and then the inviter's real
 * one, and checks the toast and the reward panel. Finally it logs back in as the inviter and
 * checks that the friends list holds exactly the friend. Each result arrives asynchronously, so
 * every check polls up to 100 times at 100 ms first.
 */
package jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.bean.UserInfoBean;
import com.pelritec.readbook.view.activity.FriendActivity;
import com.pelritec.readbook.view.activity.InputOnlyIdActivity;
import com.pelritec.readbook.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Invites: a friend's invite code entered from the "me" tab (a bad one refused as the server refuses it), then the inviter's friends list. */
@RunWith(RobolectricTestRunner.class)
public class InvitesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        Singletons.reset();
        testing.ManifestProviders.install();
    }

    @Test
    public void inviteCodeFromTheMeTabThenTheInvitersFriends() throws Exception {
        // Gives an 11-digit number beginning with 137 that changes with every run, so the inviter
        // is a new account each time. For example, a nanoTime ending in 12345678 gives
        // 13712345678.
        String inviterPhone = String.valueOf(13700000000L + System.nanoTime() % 100000000L);
        UserInfoBean inviter = Session.logIn(context, inviterPhone);
        // The second login becomes the current session, so the codes below are entered as the
        // friend.
        UserInfoBean friend = Session.logIn(context);

        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        Session.idle(1000);
        // The "me" tab builds its views only when selected, and the idle lets that finish before
        // its invite entry is tapped.
        main.findViewById(R.id.ll_bottom_me).performClick();
        Session.idle(1000);
        main.findViewById(R.id.ll_my_input_yaoqingma).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(InputOnlyIdActivity.class.getName(), opened.getComponent().getClassName());
        InputOnlyIdActivity input = Robolectric.buildActivity(InputOnlyIdActivity.class, opened).setup().get();

        ((EditText) input.findViewById(R.id.et_input_onlyid)).setText("NOPE-" + inviterPhone);
        // The prefix makes a code the server does not know, and its refusal comes back as a toast,
        // which the loop polls for.
        input.findViewById(R.id.tv_open_hongbao).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Session.idle(100);
        }
        // The toast's text is the server's refusal, shown as it arrived.
        assertEquals("No such invite code", ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.et_input_onlyid)).setText(inviter.getYaoQingID());
        // The same screen is reused with the inviter's real invite ID, whose success panel appears
        // only after the server accepts it.
        input.findViewById(R.id.tv_open_hongbao).performClick();
        View success = input.findViewById(R.id.ll_only_id_success);
        for (int i = 0; i < 100 && success.getVisibility() != View.VISIBLE; i++) {
            Session.idle(100);
        }
        assertEquals(View.VISIBLE, success.getVisibility());
        String award = ((TextView) input.findViewById(R.id.tv_only_id_money)).getText().toString();
        // Only the leading "+" is checked, because the amount itself comes from the server.
        assertEquals(true, award.startsWith("+"));

        // Logging back in as the inviter makes FriendActivity list the inviter's friends and not
        // the friend's.
        Session.logIn(context, inviterPhone);
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class, new Intent(context, FriendActivity.class)).setup().get();
        RecyclerView list = friends.findViewById(R.id.rcv_friends);
        // The adapter is set only once the friends answer arrives, so a null adapter means "not
        // yet".
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Session.idle(100);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring and laying out at 1080x1920 creates the row views that getChildAt(0) reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(friend.getAccountName(), ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_name)).getText().toString());
    }
}
