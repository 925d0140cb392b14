/*
 * Tests the activity centre's three tabs against server replies. Each test first stores a uuid
 * with login(), which also zeroes the balance. It then builds the centre with open() and waits for
 * toasts, balances or view state, because replies come back asynchronously. dayCell finds a
 * calendar day by its text. The last test pauses, resumes and destroys the centre and reads a
 * sign-in field by reflection, to check that the day watch runs only while the centre is shown and
 * that late replies are dropped.
 */
package com.solnenix.selectionstation.homepager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solnenix.selectionstation.CustomControl.customCalendar.SignDate;
import com.solnenix.selectionstation.Data.CacheData.OrgSP;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.OrderNetWork;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.ScreenTest;
import com.solnenix.selectionstation.ScreenWait;
import com.solnenix.selectionstation.activity.HDCenterActivity;
import com.solnenix.selectionstation.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

/** The activity centre's three tabs: sign-in, invite/share, redeem. */
@RunWith(RobolectricTestRunner.class)
public class HDCenterActivityTest extends ScreenTest {

    private static void login(long uid) {
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication(), OrgSP.USER_ACCOUNT_INFO);
        sp.putLong(OrgSP.USER_ACCOUNT_UUID, uid);
        sp.commit();
        MyApplication.setUuid(uid);
        // new int[2] is {0, 0}, so the later waits for 100 and 150 count up from zero.
        MyApplication.setBalance(new int[2]);
    }

    private static HDCenterActivity open() {
        final HDCenterActivity hd = Robolectric.buildActivity(HDCenterActivity.class).setup().get();
        // The redeem tab's field may be missing right after setup, so open() waits until it is in
        // the hierarchy.
        ScreenWait.until(() -> hd.findViewById(R.id.et_redeem_invitation_code) != null);
        return hd;
    }

    private static void waitToast(final String text) {
        // Comparing text against the latest toast handles a null toast, since equals on null
        // returns false.
        ScreenWait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Searches depth-first and returns the first leaf TextView whose text equals day, or null. If
     * a number appears twice in the calendar, the earlier one in child order wins.
     */
    private static TextView dayCell(ViewGroup group, String day) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof ViewGroup) {
                TextView found = dayCell((ViewGroup) v, day);
                if (found != null) return found;
            } else if (v instanceof TextView && day.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
        }
        return null;
    }

    /** Tapping today signs in (reward toast, calendar redrawn with today marked); again is a repeat; another day is refused. */
    @Test
    public void signInTodayThenRepeat() {
        login(74001L);
        HDCenterActivity hd = open();
        final SignDate calendar = (SignDate) hd.findViewById(R.id.signDate);
        // The day comes from the device clock, so the test taps whatever today is.
        final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        final int signedColor = ContextCompat.getColor(hd, R.color.sign_day_signed);

        dayCell(calendar, String.valueOf(today)).performClick();
        waitToast(hd.getString(R.string.sing_success));
        // The calendar is redrawn after the sign-in reply, so the test polls until today's cell
        // has a plain colour background in the signed colour.
        ScreenWait.until(() -> dayCell(calendar, String.valueOf(today)).getBackground() instanceof ColorDrawable
                && ((ColorDrawable) dayCell(calendar, String.valueOf(today)).getBackground()).getColor() == signedColor);

        dayCell(calendar, String.valueOf(today)).performClick();
        // The repeat tip appears at once, with no wait, so it is decided on the screen without a
        // new reply.
        assertEquals(hd.getString(R.string.sign_no_repeat), ShadowToast.getTextOfLatestToast());
        // Taps day 1, or day 2 when today is the 1st, so the tapped day is never today.
        dayCell(calendar, String.valueOf(today == 1 ? 2 : 1)).performClick();
        assertEquals(hd.getString(R.string.sing_no_in), ShadowToast.getTextOfLatestToast());
    }

    /** Own invite code, empty field, own code refused, another user's code accepted; share, then claim. */
    @Test
    public void inviteCodeAndShareThenClaim() {
        // Fetching 75002's share info first records another user's invite code before login
        // switches to 75001. An activity that was never set up serves only as the context.
        OrderNetWork.getInstance(Robolectric.buildActivity(android.app.Activity.class).get())
                .getUserShareInfo(IGNORE, "75002", MyApplication.platId);
        String otherCode = MyApplication.getShareModule().getInvite_code();

        login(75001L);
        HDCenterActivity hd = open();
        hd.findViewById(R.id.tv_share).performClick();
        // The share tab is page 1 of the pager.
        assertEquals(1, ((ViewPager) hd.findViewById(R.id.hd_view_pager)).getCurrentItem());
        final TextView ownCode = (TextView) hd.findViewById(R.id.show_invitation_code);
        // The user's own code arrives in a reply, so the test waits until the view has text.
        ScreenWait.until(() -> ownCode.getText().length() > 0);
        EditText input = (EditText) hd.findViewById(R.id.et_input_invitation_code);
        View submit = hd.findViewById(R.id.tv_invitation);

        submit.performClick();
        // An empty field is refused at once with no request.
        assertEquals("請輸入邀請碼", ShadowToast.getTextOfLatestToast());
        input.setText(ownCode.getText());
        submit.performClick();
        // The user's own code is refused by the server, so the test waits for the toast.
        waitToast("邀請碼不能為自己的邀請碼");
        input.setText(otherCode);
        submit.performClick();
        waitToast("被邀請成功，已獲得能量");
        // Once an invite is accepted, the code-entry block is hidden.
        assertEquals(View.GONE, hd.findViewById(R.id.ll_show_hide).getVisibility());
        // The accepted invite credits 100 free energy on top of the zero set by login.
        ScreenWait.until(() -> MyApplication.getBalance()[0] == 100);

        TextView share = (TextView) hd.findViewById(R.id.tv_right_share);
        // Before sharing, the button reads the share label.
        assertEquals(hd.getString(R.string.share), share.getText().toString());
        share.performClick();
        waitToast("已獲得能量");

        // Back in the centre, the shared day's reward is there to claim.
        HDCenterActivity again = open();
        // In a new centre the share button turns into the claim label once the day's reward is
        // known.
        final TextView claim = (TextView) again.findViewById(R.id.tv_right_share);
        ScreenWait.until(() -> again.getString(R.string.hd_one).equals(claim.getText().toString()));
        claim.performClick();
        // Claiming adds 50, which brings the balance from 100 to 150.
        ScreenWait.until(() -> MyApplication.getBalance()[0] == 150);
    }

    /** Logged out, empty field, a good code (award toast, balance refreshed), the same code again. */
    @Test
    public void redeemCodes() {
        HDCenterActivity out = open();
        out.findViewById(R.id.tv_redeem).performClick();
        // The redeem tab is page 2.
        assertEquals(2, ((ViewPager) out.findViewById(R.id.hd_view_pager)).getCurrentItem());
        ((EditText) out.findViewById(R.id.et_redeem_invitation_code)).setText("WELCOME100");
        out.findViewById(R.id.tv_redeem_invitation).performClick();
        // No uuid is stored before login(), so redeem stops at the login tip.
        assertEquals(out.getString(R.string.login_tips), ShadowToast.getTextOfLatestToast());

        login(76001L);
        HDCenterActivity hd = open();
        EditText input = (EditText) hd.findViewById(R.id.et_redeem_invitation_code);
        View redeem = hd.findViewById(R.id.tv_redeem_invitation);
        redeem.performClick();
        // Logged in but with an empty field, redeem asks for a code.
        assertEquals(hd.getString(R.string.redeem_input_tips), ShadowToast.getTextOfLatestToast());

        input.setText("WELCOME100");
        redeem.performClick();
        waitToast("您已成功兌換100免費能量");
        // The award updates the free balance by the time its toast shows.
        assertEquals(100, MyApplication.getBalance()[0]);
        redeem.performClick();
        // Redeeming the same code a second time gives the used-code error.
        waitToast(hd.getString(R.string.redeem_error_code2));

        // Once the toast has had its time, the request's threads end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The test polls every live thread's stack until no frame comes from HDRedeemFragment. The
        // prefix match also covers its nested and anonymous classes.
        ScreenWait.until(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().startsWith(HDRedeemFragment.class.getName())));
    }

    /** The sign-in page's day watch ticks only while the centre is shown; replies after leaving it are dropped. */
    @Test
    public void dayWatchOnlyWhileShownAndRepliesAfterLeaving() throws Exception {
        login(77001L);
        ActivityController<HDCenterActivity> centre = Robolectric.buildActivity(HDCenterActivity.class).setup();
        // Both fragments are kept so their callbacks can be called after the centre is destroyed.
        HDSignInFragment sign = page(centre.get(), HDSignInFragment.class);
        HDShareFragment share = page(centre.get(), HDShareFragment.class);
        Field lastTick = HDSignInFragment.class.getDeclaredField("day2"); // the day each tick reads
        lastTick.setAccessible(true);

        // The centre goes through pause, resume and pause again, so a watch restarted on resume
        // has to stop a second time on pause.
        centre.pause().resume().pause();
        // Zeroing the field means any tick would overwrite it with a real day.
        lastTick.setInt(sign, 0);
        Thread.sleep(3000);
        // Three seconds of real time while paused leave it at 0, so no tick ran.
        assertEquals(0, lastTick.getInt(sign));
        centre.resume();
        // After resuming, a tick writes a day again.
        ScreenWait.until(() -> lastTick.getInt(sign) != 0);

        centre.pause().stop().destroy();
        // These replies arrive after destroy; the test passes as long as they throw nothing.
        sign.myCallBack.onResponse("success_getReward");
        share.myCallBack.onResponse("success");
    }
}
