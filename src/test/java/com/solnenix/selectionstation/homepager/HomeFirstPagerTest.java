/*
 * Tests the Home page's banner and game lists against server replies. It checks the banner titles,
 * both fresh and from the cache, and where a banner tap leads. It also covers the list counts and
 * the "more" popup's two entries, each of which switches the pager to its tab. The last two tests
 * cover a Home view made again and replies that arrive after the activity is destroyed.
 */
package com.solnenix.selectionstation.homepager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.ScreenTest;
import com.solnenix.selectionstation.ScreenWait;
import com.solnenix.selectionstation.activity.WebViewActivity;
import com.solnenix.selectionstation.infi.MyCallBack;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeFirstPagerTest extends ScreenTest {

    private static TextView bannerTitle(Banner banner) {
        // Relies on the Banner's own layout: its second child holds the title TextView as its
        // first child.
        return (TextView) ((ViewGroup) banner.getChildAt(1)).getChildAt(0);
    }

    /** Banner titles come in Traditional, fresh and from the cache; a tap opens the banner's url. */
    @Test
    public void bannerShowsTraditionalTitlesAndOpensItsUrl() {
        start(-1);
        final Banner banner = activity.findViewById(R.id.game_banner);
        // The title is set only once the banner data loads, so the test waits for text.
        ScreenWait.until(() -> bannerTitle(banner).getText().length() > 0);
        assertEquals("新游上線：星之旅人", bannerTitle(banner).getText().toString());
        // The banner's first child is its ViewPager; its three pages are the three entries.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(HOST + "/game/1", page.getStringExtra("Url"));

        // a second start draws the banner from the cache at once
        controller.pause().stop().destroy();
        // This start is checked with no wait, so the title must come from the cache.
        start(-1);
        Banner cached = activity.findViewById(R.id.game_banner);
        assertEquals("新游上線：星之旅人", bannerTitle(cached).getText().toString());
    }

    /** Hot and new lists load, "more" opens the anti-addiction and preview pages, a row opens its game. */
    @Test
    public void gameListsAndMorePopup() {
        start(-1);
        final ListView hot = activity.findViewById(R.id.hot_child_listView);
        final ListView fresh = activity.findViewById(R.id.new_child_listView);
        ScreenWait.until(() -> hot.getAdapter() != null && fresh.getAdapter() != null);
        // The hot list shows four games and the new list three.
        assertEquals(4, hot.getAdapter().getCount());
        assertEquals(3, fresh.getAdapter().getCount());

        activity.findViewById(R.id.home_game_type_more).performClick();
        // The popup is taken from the application shadow as the latest one shown.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        more.getContentView().findViewById(R.id.game_report_ll).performClick();
        ViewPager pages = activity.findViewById(R.id.home_fg_view_pager);
        // The anti-addiction entry switches the pager to page 2.
        assertEquals(2, pages.getCurrentItem());
        ScreenWait.until(() -> activity.findViewById(R.id.antiquity_child_listView) != null
                && ((ListView) activity.findViewById(R.id.antiquity_child_listView)).getAdapter() != null);
        settle();
        ListView anti = activity.findViewById(R.id.antiquity_child_listView);
        assertEquals(2, anti.getAdapter().getCount());
        // Row 0 of that list opens game 3.
        shadowOf(anti).performItemClick(0);
        assertEquals(HOST + "/game/3", shadowOf(activity).getNextStartedActivity().getStringExtra("Url"));

        activity.findViewById(R.id.home_game_type_more).performClick();
        // The same popup object is clicked again, so the test relies on "more" showing the same
        // instance a second time.
        more.getContentView().findViewById(R.id.game_share_pop_ll).performClick();
        assertEquals(3, pages.getCurrentItem());
        ScreenWait.until(() -> activity.findViewById(R.id.now_child_listView) != null
                && ((ListView) activity.findViewById(R.id.now_child_listView)).getAdapter() != null);
        assertEquals(2, ((ListView) activity.findViewById(R.id.now_child_listView)).getAdapter().getCount());
    }

    /** The Home page's view made again on the same page (detached, attached): its tabs show their lists, the banner its three entries. */
    @Test
    public void homeViewMadeAgain() {
        start(-1);
        ScreenWait.until(() -> bannerTitle(activity.findViewById(R.id.game_banner)).getText().length() > 0);
        HomeFirstPager home = page(activity, HomeFirstPager.class);
        // commitNow runs the detach and then the attach at once, so the fragment's view is torn
        // down and made again on the same page.
        activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        ScreenWait.until(() -> activity.findViewById(R.id.hot_child_listView) != null
                && ((ListView) activity.findViewById(R.id.hot_child_listView)).getAdapter() != null);
        assertEquals(4, ((ListView) activity.findViewById(R.id.hot_child_listView)).getAdapter().getCount());
        Banner banner = activity.findViewById(R.id.game_banner);
        // The banner still has three pages after the view is made again, not a doubled set.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    /** Replies that arrive after the user has left the Home page (no activity any more) are dropped. */
    @Test
    public void repliesAfterLeavingAreDropped() throws ReflectiveOperationException {
        start(-1);
        HomeFirstPager home = page(activity, HomeFirstPager.class);
        controller.pause().stop().destroy();
        controller = null;
        // myCallBack is private, so it is read by reflection.
        Field replies = HomeFirstPager.class.getDeclaredField("myCallBack");
        replies.setAccessible(true);
        ((MyCallBack) replies.get(home)).onResponse("getNowGame");
        ((MyCallBack) replies.get(home)).onResponse("success");
        // New child fragments are never attached to an activity, which makes their callbacks
        // replies with no activity; the test passes if none of them throws.
        new HomeChildOneFragment().callBack.onResponse("success");
        new HomeChildTwoFragment().callBack.onResponse("success");
        new HomeChildThreeFragment().callBack.onResponse("success");
        new HomeChildFourFragment().callBack.onResponse("success");
    }
}
