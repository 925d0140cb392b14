package com.solnenix.selectionstation.homepager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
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
import com.solnenix.selectionstation.Seed;
import com.solnenix.selectionstation.activity.WebUrlActivity;
import com.solnenix.selectionstation.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeSelfTest extends ScreenTest {

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private void openMePage() throws Exception {
        activity.navigationBar.getChildAt(1).performClick();
        waitFor(() -> text(R.id.self_tv_uuid).getText().length() > 0);
    }

    private String cardDays(int days) {
        return Html.fromHtml(activity.getString(days <= 3 ? R.string.str_text4 : R.string.str_text3, days, "天")).toString();
    }

    /** J8: without a month card the Me page shows uid, free and paid energy. */
    @Test
    public void mePageWithoutMonthCard() throws Exception {
        start(Long.parseLong(Seed.UID_PLAIN));
        openMePage();
        assertEquals(Seed.UID_PLAIN, text(R.id.self_tv_login_status).getText().toString());
        assertEquals(activity.getString(R.string.str_text1, Seed.PLAIN_FREE), text(R.id.self_tv_uuid).getText().toString());
        assertEquals(activity.getString(R.string.str_text2, Seed.PLAIN_PAID), text(R.id.self_tv_uuid_two).getText().toString());
    }

    /** J8: a card owner who logs in during the session sees the card's days and the paid energy. */
    @Test
    public void mePageWithMonthCardAfterLogin() throws Exception {
        start(-1);
        loginThroughPrompt(Seed.UID_CARD);
        openMePage();
        waitFor(() -> text(R.id.self_tv_uuid).getText().toString().equals(cardDays(Seed.CARD_DAYS)));
        assertEquals(Seed.UID_CARD, text(R.id.self_tv_login_status).getText().toString());
        assertEquals(activity.getString(R.string.str_text2, Seed.CARD_PAID), text(R.id.self_tv_uuid_two).getText().toString());
    }

    /** J9: daily recommendations show, a tap opens the game, "refresh" loads a new set. */
    @Test
    public void dailyRecommendationsAndRefresh() throws Exception {
        start(-1);
        activity.navigationBar.getChildAt(1).performClick();
        final RecyclerView list = activity.findViewById(R.id.recy_bringinto);
        waitFor(() -> list.getAdapter() != null);
        settle();
        assertEquals(Seed.DAILY_COUNT, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(Seed.DAILY_URLS.contains(game.getStringExtra("Url")), true);

        final RecyclerView.Adapter first = list.getAdapter();
        text(R.id.self_tv_change).performClick();
        waitFor(() -> list.getAdapter() != first);
        assertEquals(Seed.DAILY_COUNT, list.getAdapter().getItemCount());
    }

    private void buyMonthCard() {
        text(R.id.tv_month_card).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** J10: buying a month card with enough paid energy shows its days and takes 8000 energy. */
    @Test
    public void buyMonthCardSucceeds() throws Exception {
        start(Long.parseLong(Seed.UID_BUYER));
        openMePage();
        buyMonthCard();
        waitFor(() -> activity.getString(R.string.buy_card_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cardDays(Seed.BOUGHT_DAYS), text(R.id.self_tv_uuid).getText().toString());
        assertEquals(activity.getString(R.string.str_text2, Seed.BUYER_PAID - 8000), text(R.id.self_tv_uuid_two).getText().toString());
    }

    /** J10: with too little paid energy the shortage toast shows. */
    @Test
    public void buyMonthCardShortOfEnergy() throws Exception {
        start(Long.parseLong(Seed.UID_POOR));
        openMePage();
        buyMonthCard();
        waitFor(() -> activity.getString(R.string.buy_card_shortage).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J17: the customer-service row opens WebUrlActivity showing the customer-service page. */
    @Test
    public void customerServiceOpensItsPage() {
        start(-1);
        activity.navigationBar.getChildAt(1).performClick();
        activity.findViewById(R.id.customer_center).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebUrlActivity.class.getName(), page.getComponent().getClassName());
        WebUrlActivity web = Robolectric.buildActivity(WebUrlActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_url_view);
        assertEquals(OrgConfigPath.cumtomerUrl, shadowOf(view).getLastLoadedUrl());
    }
}
