/*
 * Hosts the app's main screen: a two-page pager driven by a three-tab bottom bar, where the third
 * tab opens a separate search activity instead of a page. On creation it starts push and SDK
 * services, reads the stored account id, and shows a login prompt when that id is -1. The prompt
 * opens the SDK landing screen, whose result arrives in onActivityResult, which stores the id,
 * broadcasts a success event and starts background requests. Saved state records that the activity
 * was rebuilt and which page was showing, so initView and setListener can reuse restored fragments
 * and reselect that tab.
 */
package com.solnenix.selectionstation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.solnenix.selectionstation.CustomControl.CustViewPager;
import com.solnenix.selectionstation.Data.CacheData.OrgSP;
import com.solnenix.selectionstation.homepager.HomeFirstPager;
import com.solnenix.selectionstation.homepager.HomeSelf;
import com.solnenix.selectionstation.infi.FirstEvent;
import com.solnenix.selectionstation.infi.MyCallBack;
import com.solnenix.selectionstation.utils.OLog;
import com.solnenix.selectionstation.utils.OrgUtils;
import com.solnenix.selectionstation.utils.SPUtils;
import com.solnenix.selectionstation.utils.TCAgentData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tw.prinevo.AvgStarSDK;

/*
* 结构
* View
*     Fragment
*     1. HomeFirstPager首页
*     2. HomeSelf个人
*     3. 查找
*     Activity
* */

/**
 * Main 首页
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationBar.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    private String TAG = "MainActive";
    /**
     * Stays 0 on a fresh start and becomes 1 when restored, because onSaveInstanceState always
     * writes 1; initView uses it to decide whether to reuse fragments the FragmentManager already
     * restored.
     */
    private int back = 0;
    public final String IS_BACK = "is_back";
    /**
     * Tab index to select in setListener, read back from the pager position saved in
     * onSaveInstanceState.
     */
    private int selectFromBack = 0;
    public final String IS_SELECT = "is_select";

    //SP for UserAccountInfo
    private SPUtils spUtils;
    /**
     * A value of -1 means no login; onCreate and onTabSelected compare against it before prompting
     * or fetching.
     */
    private Long uuid;



    //selfFragment refresh
    private TextView tv_login_status;
    /**
     * These are looked up only after a successful login result, so they stay null until then.
     */
    private TextView tv_uuid;
    private Button bt_login;



    //Sub Title
    private String[] titles;

    //Sub Pager
    private Fragment[] mainFragments;

    //View
    public CustViewPager viewPager;
    /**
     * Both views are public and filled by findView before setListener uses them.
     */
    public BottomNavigationBar navigationBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        JPushInterface.getRegistrationID(this);
        // State is read before initView runs, because initView branches on back.
        if (savedInstanceState != null) {
            back = savedInstanceState.getInt(IS_BACK, 0);
            selectFromBack = savedInstanceState.getInt(IS_SELECT, 0);
        }
        setContentView(R.layout.activity_main);
        MyApplication.addActivity(this);
        MyApplication.AppContext = this;
        // The stored id is pushed to MyApplication before any tab can trigger a request that needs
        // it.
        spUtils = new SPUtils(this, OrgSP.USER_ACCOUNT_INFO);
        AvgStarSDK.Companion.onCreate(this);
        uuid = spUtils.getLong(OrgSP.USER_ACCOUNT_UUID);
        MyApplication.setUuid(uuid);
        if (uuid.equals((long) -1)) {
            loginTipsDialog();
        }


        //Init
        initView();
        //findViewById
        findView();
        //Set Listener
        setListener();

        TCAgentData.onEvent(this, this.getResources().getString(R.string.login_success));


    }

    /**
     * Builds three titles but only two pages, so index 2 has a tab and no page. On restore, the
     * existing fragments are matched by type into slots 0 and 1. This avoids adding duplicate
     * fragments next to the ones the system recreated.
     */
    private void initView() {
        titles = new String[]{OrgUtils.getString(this, R.string.first_page),
                OrgUtils.getString(this, R.string.self),
                OrgUtils.getString(this, R.string.search)};
        if (back == 0) {
            mainFragments = new Fragment[]{
                    new HomeFirstPager().setIndex(0, titles[0]),
                    new HomeSelf().setIndex(1, titles[1]),
            };
        } else {
            mainFragments = new Fragment[2];
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            // When the manager returns no list, the code falls back to new fragments, as on a
            // fresh start.
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof HomeFirstPager) {
                        mainFragments[0] = fragment;
                    } else if (fragment instanceof HomeSelf) {
                        mainFragments[1] = fragment;
                    }
                }
            } else {
                mainFragments = new Fragment[]{
                        new HomeFirstPager().setIndex(0, titles[0]),
                        new HomeSelf().setIndex(1, titles[1]),
                };
            }
        }

    }

    /**
     * The null checks keep any views already set on the public fields.
     */
    private void findView() {
        if (viewPager == null)
            viewPager = findViewById(R.id.main_view_pager);
        if (navigationBar == null)
            navigationBar = findViewById(R.id.bottom_navigation_bar);
    }

    /**
     * Must run after initView and findView, since it reads titles and both views. An offscreen
     * limit of 5 is more than the two pages, so neither page is torn down while switching.
     */
    private void setListener() {
        viewPager.setAdapter(new HomeAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(5);
        viewPager.setScrollble(false);

        navigationBar.setTabSelectedListener(this);
        navigationBar.setMode(1);
        navigationBar.setBackgroundStyle(0);
        navigationBar.setBarBackgroundColor(R.color.white);
        navigationBar.addItem(new BottomNavigationItem(R.mipmap.game_open, titles[0])
                .setInactiveIconResource(R.mipmap.game_close).setTitleSize(12).setSPadding(0, 1, 0, 0))
                .addItem(new BottomNavigationItem(R.mipmap.self_open, titles[1])
                        .setInactiveIconResource(R.mipmap.self_close).setTitleSize(12).setSPadding(0, 1, 0, 0))
                .setActiveColor(R.color.orange_2)
                .setInActiveColor(R.color.grey_4c525b)
                .addItem(new BottomNavigationItem(R.drawable.search_or, titles[2])
                        .setInactiveIconResource(R.mipmap.search).setTitleSize(12).setSPadding(0, 1, 0, 0))
                .initialise();

        // Reselects the saved tab, or tab 0 on a fresh start.
        navigationBar.selectTab(selectFromBack);
    }

    /**
     * BottomListener
     */
    @Override
    public void onTabSelected(int position) {
        // The bounds check keeps the search tab from moving the pager. For example, position 2
        // fails 2 < 2, so the current page stays.
        if (position >= 0 && position < mainFragments.length) {
            viewPager.setCurrentItem(position, false);
        }
        // The balance is fetched off the main thread and only when logged in; its response goes to
        // myCallBack.
        if (position == 1 && !uuid.equals((long) -1)) {

            new Thread(new Runnable() {
                @Override
                public void run() {

                    OrderNetWork.getInstance(MainActivity.this).getBalance(myCallBack, String.valueOf(uuid));
                }
            }).start();
        }
        // isSearch makes onResume switch back to tab 0 when the user returns from search, so the
        // search tab does not stay highlighted.
        if (position == 2) {
            Intent intent = new Intent(this, SearchTActivity.class);
            startActivity(intent);
            isSearch = true;
        }
    }



    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onTabOnclickEvent(View v, int position) {

    }

    /**
     * PageListener
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //ViewPager Adapter
    public class HomeAdapter extends FragmentStatePagerAdapter {
        public HomeAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mainFragments[position];
        }

        @Override
        public int getCount() {
            return mainFragments.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AvgStarSDK.Companion.onActivityResult(requestCode, resultCode, data);
        OLog.e("------>onActivityResult", "onActivityResult");
        // Only a successful result for LANDING_REQUEST counts as a login. Other results are
        // passed to the SDK above and then ignored.
        if (requestCode == MyApplication.LANDING_REQUEST && resultCode == RESULT_OK) {
            // Only a non-null id counts as a login. The id is saved and committed before the event
            // is posted and the requests start.
            if (AvgStarSDK.Companion.getUid(data) != null) {
                Toast.makeText(this, R.string.login_success, Toast.LENGTH_SHORT).show();
                uuid = AvgStarSDK.Companion.getUid(data);
                spUtils.putLong(OrgSP.USER_ACCOUNT_UUID, uuid);
                spUtils.commit();
                MyApplication.setUuid(uuid);
                EventBus.getDefault().post(new FirstEvent("success"));
                // The three requests run on separate threads with no ordering between them, and
                // each reports to myCallBack.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OrderNetWork.getInstance(MainActivity.this).loginTips(myCallBack, String.valueOf(uuid));
                    }
                }).start();
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        OrderNetWork.getInstance(MainActivity.this).getActivityStatus(myCallBack, String.valueOf(uuid));
                    }
                }).start();
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        OrderNetWork.getInstance(MainActivity.this).getBalance(myCallBack, String.valueOf(uuid));
                    }
                }).start();

                // These ids belong to the personal page's layout and are found through the
                // activity's view tree once that page is attached.
                tv_login_status = findViewById(R.id.self_tv_login_status);
                tv_uuid = findViewById(R.id.self_tv_uuid);
                bt_login = findViewById(R.id.self_bt_login);
                tv_login_status.setText(String.valueOf(AvgStarSDK.Companion.getUid(data)));
                bt_login.setText(R.string.login_ing);

            }
        }

    }

    /**
     * The back key is consumed and never finishes the activity directly; leaving happens only
     * through the exit dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            exitBox();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void exitBox() {

        // Only the positive button acts, by calling MyApplication.exit; the negative button just
        // closes the dialog.
        new MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .content(R.string.exit_box)
                .positiveText(R.string.yes)
                .positiveColor(OrgUtils.getColor(R.color.orange_2))
                .negativeText(R.string.no)
                .negativeColor(OrgUtils.getColor(R.color.grey_font_light_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        MyApplication.exit();
                    }
                }).show();


    }

    /**
     * Set when the search tab launches its activity; cleared in onResume after tab 0 is
     * reselected.
     */
    private boolean isSearch = false;

    /**
     * Both handlers are empty, so every response and failure from the requests above is discarded.
     */
    public MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onResponse(String json) {

        }

        @Override
        public void onFailure(int code) {

        }
    };

    /**
     * The positive button opens the SDK landing screen with LANDING_REQUEST, which
     * onActivityResult matches to pick up the login.
     */
    public void loginTipsDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.login)
                .content(R.string.login_tips)
                .positiveText(R.string.login)
                .positiveColor(OrgUtils.getColor(R.color.orange_2))
                .titleGravity(GravityEnum.CENTER)
                .contentGravity(GravityEnum.CENTER)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        AvgStarSDK.Companion.showLanding(MainActivity.this, MyApplication.LANDING_REQUEST);

                    }
                }).show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentData.onResume(this);
        // Returning from search lands on the first page, because the pager never left it.
        if (isSearch) {
            navigationBar.selectTab(0);
            isSearch = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgentData.onPause(this);
    }


    /**
     * The saved page is always 0 or 1, because the pager has only two pages.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(IS_BACK, 1);
        outState.putInt(IS_SELECT, viewPager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
