/*
 * Checks the profile screen reached from settings against the server's record of the user. The
 * account name the server returns must appear on screen. The gender is flipped through its popup
 * and polled on the server until saved. Then the second picture in the avatar grid is chosen,
 * confirmed and polled the same way. Each server read is a fresh blocking fetch, so polling sees
 * every change as soon as it is saved.
 */
package app.login;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.bean.UserBean;
import com.pelritec.readbook.view.activity.BaseInfoActivity;
import com.pelritec.readbook.view.activity.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.book.remote.UserNetModel;
import testing.ManifestProviders;
import testing.Singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile from settings: the server's info shows, the gender and the avatar chosen are saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void fresh() throws Exception {
        Singletons.reset();
        ManifestProviders.install();
    }

    @Test
    public void profileShowsTheUserAndSavesGenderAndAvatar() throws Exception {
        Screens.logIn(RuntimeEnvironment.getApplication());
        UserBean.DataBean before = server().getData();
        SetActivity set = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SetActivity.class).putExtra("islogin", true));
        set.findViewById(R.id.ll_set_base_info).performClick();
        BaseInfoActivity info = Screens.launch(shadowOf(set).getNextStartedActivity());
        TextView name = info.findViewById(R.id.tv_base_info_name);
        // The name text is set once the server answers, so the test polls until it matches the
        // account in the server's data.
        assertTrue("the account from the server shows", Screens.waitFor(() -> before.getAccount().contentEquals(name.getText())));

        // Any other stored value, including null, counts as not male, so the test then picks the
        // other option.
        boolean wasMale = "男生".equals(before.getSex());
        info.findViewById(R.id.ll_base_info_sex).performClick();
        PopupWindow sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's option for the opposite gender is clicked, so the change is a real change
        // whatever the user started with.
        sex.getContentView().findViewById(wasMale ? R.id.tv_base_info_sex_nv : R.id.tv_base_info_sex_nan).performClick();
        // The label on screen updates at once, while the server copy is polled below.
        assertEquals(info.getString(wasMale ? R.string.nv : R.string.nan), ((TextView) info.findViewById(R.id.tv_base_info_sex)).getText().toString());
        String wanted = wasMale ? "女生" : "男生";
        assertTrue("the gender is saved", Screens.waitFor(() -> wanted.equals(server().getData().getSex())));

        info.findViewById(R.id.ll_base_info_picture).performClick();
        // The picture popup is recognised by being a different window from the gender popup, which
        // is still the latest until the new one shows.
        assertTrue("the pictures to choose from show", Screens.waitFor(() ->
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != sex));
        PopupWindow pictures = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grid = pictures.getContentView().findViewById(R.id.rcv_base_info_pictures);
        // A RecyclerView creates no view holders until it is measured and laid out, so the grid is
        // given 900×900 px by hand before position 1 is looked up.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_picture).performClick();
        pictures.getContentView().findViewById(R.id.tv_base_info_sure).performClick();
        // Position 1 is the second item, which the server must save as a picture path ending in
        // avatar/2.png.
        assertTrue("the avatar is saved", Screens.waitFor(() -> server().getData().getPicture().endsWith("avatar/2.png")));
    }

    /**
     * Each call fetches the current user from the server, waiting at most 20 s, so polling loops
     * see fresh data every time.
     */
    private static UserBean server() {
        return new UserNetModel(RuntimeEnvironment.getApplication()).fetchUser().timeout(20, TimeUnit.SECONDS).blockingFirst();
    }
}
