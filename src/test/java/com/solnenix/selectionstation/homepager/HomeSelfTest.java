/*
 * Robolectric tests of the Me page (HomeSelf) in the main activity, built on ScreenTest's setup
 * helpers such as giveEnergy, buyCard, start, settle and page. Each test prepares an account,
 * starts the activity with a uid or -1, shows the page through child 1 of the navigation bar, and
 * then reads views by id. Server replies arrive asynchronously, so every check on their results
 * first waits with ScreenWait.until. The cases cover the energy and card-day texts, buying a month
 * card, the daily recommendation list and its refresh, the customer-service page, and replies that
 * land after the page has left or its view was rebuilt.
 */
package com.solnenix.selectionstation.homepager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solnenix.selectionstation.Data.model.OrgConfigPath;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.ScreenTest;
import com.solnenix.selectionstation.ScreenWait;
import com.solnenix.selectionstation.activity.WebUrlActivity;
import com.solnenix.selectionstation.activity.WebViewActivity;
import com.solnenix.selectionstation.infi.MyCallBack;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeSelfTest extends ScreenTest {

    /**
     * The result is cast to TextView through findViewById's generic return, so an id that points
     * at another widget type fails with a ClassCastException at the caller.
     */
    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private void openMePage() {
        // Waits until self_tv_uuid is non-empty so that the checks that follow read filled text
        // rather than the bare layout.
        activity.navigationBar.getChildAt(1).performClick();
        ScreenWait.until(() -> text(R.id.self_tv_uuid).getText().length() > 0);
    }

    private static MyCallBack replies(HomeSelf page) throws ReflectiveOperationException {
        // Reads the private myCallBack field by reflection so a test can feed replies straight
        // into the page. If that field is renamed, this throws NoSuchFieldException.
        Field f = HomeSelf.class.getDeclaredField("myCallBack");
        f.setAccessible(true);
        return (MyCallBack) f.get(page);
    }

    private String cardDays(int days) {
        // Builds the expected card text. Counts of 3 or fewer use str_text4 and larger counts use
        // str_text3; for example, cardDays(30) formats str_text3 with 30 and 天. Html.fromHtml
        // strips the markup so the result matches the TextView's plain text.
        return Html.fromHtml(activity.getString(days <= 3 ? R.string.str_text4 : R.string.str_text3, days, "天")).toString();
    }

    private void buyMonthCard() {
        // The latest dialog is taken to be the MaterialDialog this click opened, and its positive
        // button confirms the purchase.
        text(R.id.tv_month_card).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Without a month card the Me page shows uid, free and paid energy. */
    @Test
    public void mePageWithoutMonthCard() {
        giveEnergy(86001);
        start(86001);
        openMePage();
        // The login-status view holds the bare uid.
        assertEquals("86001", text(R.id.self_tv_login_status).getText().toString());
        assertEquals(activity.getString(R.string.str_text1, 100), text(R.id.self_tv_uuid).getText().toString());
        assertEquals(activity.getString(R.string.str_text2, 8000), text(R.id.self_tv_uuid_two).getText().toString());
    }

    /** A card owner who logs in during the session sees the card's days and the paid energy. */
    @Test
    public void mePageWithMonthCardAfterLogin() {
        giveEnergy(86002);
        buyCard(86002);
        start(-1);
        loginThroughPrompt("86002");
        openMePage();
        // Waited on because the card reply can follow the first fill of the page; 30 days takes
        // the str_text3 branch of cardDays.
        ScreenWait.until(() -> text(R.id.self_tv_uuid).getText().toString().equals(cardDays(30)));
        assertEquals("86002", text(R.id.self_tv_login_status).getText().toString());
        assertEquals(activity.getString(R.string.str_text2, 0), text(R.id.self_tv_uuid_two).getText().toString());
    }

    /** Three daily recommendations show, a tap opens the game, "refresh" loads the next three. */
    @Test
    public void dailyRecommendationsAndRefresh() {
        start(-1);
        activity.navigationBar.getChildAt(1).performClick();
        RecyclerView list = activity.findViewById(R.id.recy_bringinto);
        // The adapter exists only after recommendations arrive. settle() then runs before
        // getChildAt, which returns null until rows are laid out.
        ScreenWait.until(() -> list.getAdapter() != null);
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
        // The first row's title is kept so the refreshed list can be compared against it.
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.iv_picIn)).getText().toString();
        list.getChildAt(0).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getStringExtra("Url").startsWith(HOST + "/game/"));

        // The refresh is detected by object identity, so this wait depends on refresh installing a
        // new adapter; a refresh that reused the same adapter would time out.
        RecyclerView.Adapter shown = list.getAdapter();
        text(R.id.self_tv_change).performClick();
        ScreenWait.until(() -> list.getAdapter() != shown);
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
        // Only the first title is compared, so the new set must differ at least in its first item.
        assertNotEquals(first, ((TextView) list.getChildAt(0).findViewById(R.id.iv_picIn)).getText().toString());
    }

    /** Buying a month card with enough paid energy shows its days and takes 8000 energy. */
    @Test
    public void buyMonthCardSucceeds() {
        giveEnergy(86003);
        start(86003);
        openMePage();
        buyMonthCard();
        ScreenWait.until(() -> activity.getString(R.string.buy_card_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cardDays(30), text(R.id.self_tv_uuid).getText().toString());
        assertEquals(activity.getString(R.string.str_text2, 0), text(R.id.self_tv_uuid_two).getText().toString());
    }

    /** With too little paid energy the shortage toast shows. */
    @Test
    public void buyMonthCardShortOfEnergy() {
        // Unlike 86003, no giveEnergy call precedes start for this uid.
        start(86004);
        openMePage();
        buyMonthCard();
        ScreenWait.until(() -> activity.getString(R.string.buy_card_shortage).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The customer-service row opens WebUrlActivity showing the customer-service page. */
    @Test
    public void customerServiceOpensItsPage() {
        start(-1);
        activity.navigationBar.getChildAt(1).performClick();
        activity.findViewById(R.id.customer_center).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebUrlActivity.class.getName(), page.getComponent().getClassName());
        // Builds the started activity from the same intent. Robolectric records the URL handed to
        // the WebView instead of fetching it.
        WebUrlActivity web = Robolectric.buildActivity(WebUrlActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_url_view);
        assertEquals(OrgConfigPath.cumtomerUrl, shadowOf(view).getLastLoadedUrl());
    }

    /** A logged-in user's recommendations stay after the activity-status reply on the same callback; a reply after leaving is dropped. */
    @Test
    public void recommendationsStayAfterOtherRepliesAndLeaving() throws ReflectiveOperationException {
        start(86005);
        activity.navigationBar.getChildAt(1).performClick();
        RecyclerView list = activity.findViewById(R.id.recy_bringinto);
        // Waits for three items, not just an adapter, so the count after the injected reply shows
        // that the reply did not replace the list.
        ScreenWait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        HomeSelf self = page(activity, HomeSelf.class);
        replies(self).onResponse("success"); // as getActivityStatus answers
        assertEquals(3, list.getAdapter().getItemCount());

        // After destroy and nulling controller, the test passes as long as the late reply throws
        // nothing.
        controller.pause().stop().destroy();
        controller = null;
        replies(self).onResponse("success");
    }

    /** The Me page's view made again on the same page (detached, attached) shows the recommendations again. */
    @Test
    public void mePageViewMadeAgain() {
        start(-1);
        HomeSelf self = page(activity, HomeSelf.class);
        // commitNow runs detach and attach synchronously, which tears down and recreates the
        // fragment's view. The wait looks up the RecyclerView afresh on each try because the old
        // view object is gone.
        activity.getSupportFragmentManager().beginTransaction().detach(self).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(self).commitNow();
        ScreenWait.until(() -> activity.findViewById(R.id.recy_bringinto) != null
                && ((RecyclerView) activity.findViewById(R.id.recy_bringinto)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.recy_bringinto)).getAdapter().getItemCount() == 3);
    }
}
