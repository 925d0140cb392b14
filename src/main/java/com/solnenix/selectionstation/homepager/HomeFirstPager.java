/*
 * The first home-page fragment shows a rotating banner, a horizontal row of recently played games
 * and a four-tab pager of child fragments, all inside one scroll view. onCreateView binds the
 * views and registers with EventBus. It then fills the banner from MyApplication's cache, or
 * requests the data on a background thread, and requests the recent-games list when a user id is
 * set. Every network reply comes back through the shared myCallBack, which checks the message
 * text: "getNowGame" rebuilds the recent row, and any other message redraws the banner from
 * MyApplication's cache. A FirstEvent of "success" fetches the recent list again, and a
 * MessageCenter event or a pager scroll change scrolls the page back to the top.
 */
package com.solnenix.selectionstation.homepager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.solnenix.selectionstation.CustomControl.GlideImageLoader;
import com.solnenix.selectionstation.CustomControl.ViewPagerForScrollView;
import com.solnenix.selectionstation.Data.model.BannerModule;
import com.solnenix.selectionstation.Data.model.BringInto;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.OrderNetWork;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.activity.WebViewActivity;
import com.solnenix.selectionstation.homepager.adapter.RecyclerViewAdapter;
import com.solnenix.selectionstation.infi.FirstEvent;
import com.solnenix.selectionstation.infi.MessageCenter;
import com.solnenix.selectionstation.infi.MyCallBack;
import com.solnenix.selectionstation.utils.JccUtils;
import com.solnenix.selectionstation.utils.OrgUtils;
import com.solnenix.selectionstation.utils.SPUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *主界面 第一个Fragment
 */

public class HomeFirstPager extends BaseV4Fragment{
    private Banner banner;
    private PagerSlidingTabStrip title_bar;//滑动选项卡
    /**
     * Tab titles, kept in the same order as fragments, because MyPagerAdapter pairs them by index.
     */
    private String[] titleBars;
    private ArrayList<Fragment> fragments;

    /**
     * Parallel lists with one image and one title per BannerModule, in the order of bannerModules.
     * They are cleared before each refill, so a repeated reply does not append duplicates.
     */
    private List images = new ArrayList<>();
    private List titles = new ArrayList<>();
    private BannerModule data = null;
    /**
     * Replaced by MyApplication's list on each load. Banner click positions index into it, so it
     * must stay aligned with images and titles.
     */
    private List<BannerModule> bannerModules = new ArrayList<>();
    private List<BringInto> listBrings = new ArrayList<>();
    private BringInto datas;

    private PopupWindow popReport;

    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManage;
    private RecyclerViewAdapter adapter;

    private LinearLayout ll_lately;
    /**
     *Fragment
     */
    private HomeChildOneFragment hotFragment;
    private HomeChildTwoFragment newFragment;
    private HomeChildThreeFragment antiFragment;
    private HomeChildFourFragment nowFragment;

    /**
     * Read once in initData. A value of -1 means no user, and then no recent-games request is
     * made.
     */
    private Long uuid;

    /**
     *ViewPager
     */
    private ViewPagerForScrollView viewPager;
    private TextView tv_game_type;

    /**
     *默认选择置顶
     */
    private ScrollView scrollView;

    private SPUtils spUtils;

    /**
     * Shared by both the banner and recent-games requests, which are told apart only by msg.
     * onFailure does nothing, so a failed request leaves the views as they were.
     */
    private MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onResponse(String msg) {
            // The callback can arrive off the main thread, so every view change is posted to the
            // UI thread first. A reply that arrives after the page was left (no activity) is dropped.
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        if (msg.equals("getNowGame")){
                            listBrings.clear();
                            // listBrings is this page's own copy of the list held by MyApplication,
                            // so the shared list is never cleared. The click handler reads this
                            // field when clicked, so a position always indexes the latest list.
                            listBrings.addAll(MyApplication.getLatelyDayRecommend());
                            // The adapter is replaced and the row shown only when the list is
                            // non-empty. On an empty result the previous adapter and visibility
                            // stay, and the adapter is told that its rows are gone.
                            if (listBrings != null && listBrings.size() >0){
                                ll_lately.setVisibility(View.VISIBLE);
                                adapter = new RecyclerViewAdapter(getActivity(),R.layout.item_horizontal_recycler_layout,listBrings);
                                recyclerView.setAdapter(adapter);
                            }

                            // A first empty reply with no earlier adapter does nothing here.
                            // Otherwise the click listener is attached again on each reply,
                            // replacing the previous one.
                            if (adapter != null){
                                adapter.notifyDataSetChanged();
                                adapter.setOnItemClickListener(new RecyclerViewAdapter.OnRecycleViewItemClickListener() {
                                    @Override
                                    public void OnItemClick(View view, int position) {
                                        Intent intent = new Intent(getActivity(),WebViewActivity.class);
                                        intent.putExtra("Url",listBrings.get(position).getUrl());
                                        startActivity(intent);
                                    }
                                });
                            }
                        }else {
                            // Every message other than "getNowGame" lands here. The banner is
                            // rebuilt from MyApplication's cache, not from msg, and only when that
                            // cache is non-empty.
                            bannerModules = MyApplication.getBannerData();
                            if (bannerModules != null && bannerModules.size() >0){
                                images.clear();
                                titles.clear();
                                // Both lists are built in the same loop, so index i in images,
                                // titles and bannerModules refers to the same module.
                                for (int i = 0; i < bannerModules.size(); i ++) {
                                    images.add(bannerModules.get(i).getImage());
                                    titles.add(JccUtils.transform(bannerModules.get(i).getName()));
                                }
                                drawBanner();
                            }
                        }
                }
            });
        }
        @Override
        public void onFailure(int code) {

        }
    };

    /**
     * Runs on the main thread, but the request is started on a new thread, and its reply arrives
     * through myCallBack as "getNowGame". It reads MyApplication.getUuid() at event time rather
     * than the uuid field captured at creation, so a user id set later is still picked up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent messageEvent) {
         if (messageEvent.getMsg().equals("success") && !MyApplication.getUuid().equals((long) -1)){
             new Thread(new Runnable() {
                 @Override
                 public void run() {
                     OrderNetWork.getInstance(getActivity()).getPlayLately(myCallBack,String.valueOf(MyApplication.getUuid()));
                 }
             }).start();
        }
     }

    /**
     * The subscription already runs on the main thread, so runOnUiThread executes the scroll
     * immediately.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageMain(MessageCenter toMain){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0,0);
            }
        });
     }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_first_pager,container,false);
        // findView must run first, because initData, titleData and setListener all use the view
        // fields it sets.
        findView(view);
        // Registered once: the view may be created again before onDestroy, which unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initData();
        titleData();
        setListener();

        return view;
    }

    /**
     *子Fragment第一次初始化
     */
    private void titleData() {
        // Four titles matching the four fragments added below. For example, index 2 is the
        // anti_game tab and index 3 the now_game tab, which the popup entries select.
        titleBars = new String[] {OrgUtils.getString(getActivity(), R.string.hot_game),
                OrgUtils.getString(getActivity(), R.string.new_game),
                OrgUtils.getString(getActivity(), R.string.anti_game),
                OrgUtils.getString(getActivity(), R.string.now_game)};
        fragments = new ArrayList<>();
        hotFragment = new HomeChildOneFragment();
        newFragment = new HomeChildTwoFragment();
        antiFragment = new HomeChildThreeFragment();
        nowFragment = new HomeChildFourFragment();

        fragments.add(hotFragment);
        fragments.add(newFragment);
        fragments.add(antiFragment);
        fragments.add(nowFragment);

        // The child fragment manager makes the four tabs children of this fragment.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), titleBars,fragments));
        viewPager.setCurrentItem(0);
        viewPager.setScrollble(false);
        // The strip is attached after the adapter is set, because it reads the tab titles from the
        // adapter's getPageTitle.
        title_bar.setViewPager(viewPager);
        title_bar.setIndicatorColorResource(R.color.color_orange_F66F0C);/**指示器颜色*/
        // Sizes are converted from dp to pixels with OrgUtils.dpToPx. The text size is passed as
        // the converted value as well.
        title_bar.setIndicatorHeight(OrgUtils.dpToPx(3, getActivity()));/**指示器高度*/
        title_bar.setUnderlineHeight(OrgUtils.dpToPx(0, getActivity()));/**Underline高度*/
        title_bar.setIndentWidth(OrgUtils.dpToPx(30, getActivity()));/**缩进宽度*/
        title_bar.setTabPaddingLeftRight(OrgUtils.dpToPx(18, getActivity()));/**左边Padding */
        title_bar.setTextSize(OrgUtils.dpToPx(14, getActivity()));/**标题文字大小*/
        title_bar.setTextColor(getActivity().getResources().getColor(R.color.color_orange_F66F0C));/**标题颜色*/
        title_bar.setTextUnCheckColor(getActivity().getResources().getColor(R.color.color_font_grey2_666666));
        title_bar.setDividerColorResource(R.color.transparent);/**分割线颜色*/


    }

    @Override
    protected void createFragment(LayoutInflater inflater) {
    }

    private void findView(View view) {
        banner = view.findViewById(R.id.game_banner);
        title_bar = view.findViewById(R.id.home_first_pager_bar);
        viewPager = view.findViewById(R.id.home_fg_view_pager);
        recyclerView = view.findViewById(R.id.recy_playing_now);
        ll_lately = view.findViewById(R.id.ll_lately_game);
        tv_game_type = view.findViewById(R.id.home_game_type_more);
        scrollView = view.findViewById(R.id.scroll_tt);
    }

    private void initData() {
        // uuid must be set before getLatelyGame, which tests it.
        uuid = MyApplication.getUuid();
        initPopReport();
        getBannerData();
        getLatelyGame();
        // The horizontal layout manager is set here, while the adapter is set later, when the
        // recent-games reply arrives.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mLayoutManage = new LinearLayoutManager(getActivity());
        mLayoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManage);
    }

    private void showReportIntent() {
        // Anchored just below the "more" label. Nothing happens if the popup was not built.
        if (popReport != null) {
            popReport.showAsDropDown(tv_game_type);
        }
    }

    private void initPopReport() {
        // Built once per view creation with two entries. The report entry selects tab index 2, and
        // the share entry selects tab index 3.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_game_detail_report_new, null);
        LinearLayout llPop = contentView.findViewById(R.id.game_report_ll);
        LinearLayout llShare = contentView.findViewById(R.id.game_share_pop_ll);

        llPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler dismisses unconditionally, while the share handler acts only if the
                // popup is still showing.
                popReport.dismiss();
                viewPager.setCurrentItem(2);
            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popReport != null && popReport.isShowing()) {
                    popReport.dismiss();
                    viewPager.setCurrentItem(3);
                }
            }
        });
        popReport = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable together with outside touch lets a tap outside the popup close it.
        popReport.setBackgroundDrawable(new BitmapDrawable());
        popReport.setOutsideTouchable(true);
        popReport.setFocusable(true);
    }

    private void getLatelyGame() {
        // A uuid of -1 means no user, so the request is skipped and the recent row stays hidden.
        if (! uuid.equals((long) -1)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on a new thread. The reply goes to myCallBack, which posts its view
                    // changes back to the UI thread.
                    OrderNetWork.getInstance(getActivity()).getPlayLately(myCallBack,String.valueOf(uuid));
                }
            }).start();
        }
    }

    /**
     * Configures the banner from the current images and titles, then calls start() last. It is
     * called again on every banner refresh, which reconfigures and restarts it. The delay is 3000
     * ms per slide.
     */
    private void drawBanner() {
        //设置banner样式
        banner.setBannerStyle(5);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Tablet);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(titles);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置是否为自动轮播
        banner.isAutoPlay(true);
        //设置指示器的位置
        banner.setIndicatorGravity(6);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // The position maps to the same index in bannerModules, since images was built
                // from it in order.
                intent.putExtra("Url", bannerModules.get(position).getUrl());
                startActivity(intent);
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    private void getBannerData() {
        // The cache is tried first. For example, a cache with 3 modules gives 3 images and 3
        // titles, and drawBanner runs with no request made.
        bannerModules = MyApplication.getBannerData();
        if (bannerModules != null && bannerModules.size() >0){
            images.clear();
            titles.clear();
            for (int i = 0; i < bannerModules.size(); i ++) {
                    images.add(bannerModules.get(i).getImage());
                    titles.add(JccUtils.transform(bannerModules.get(i).getName()));
                }
            drawBanner();
        } else {
            // Runs only when the cache is null or empty. The reply reaches myCallBack's banner
            // branch, which reads the cache again.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OrderNetWork.getInstance(getActivity()).getBanner(myCallBack);
                }
            }).start();
        }
    }

    private void setListener() {
        tv_game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportIntent();
            }
        });

        // Only the scroll state change acts. Every drag or settle of the pager scrolls the outer
        // scroll view back to the top.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    protected void getData() {
    }

    /**
     * Pairs titles and fragments by index and takes its count from fragments, so titles needs at
     * least as many entries. It holds the same list instances it was given.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;
        ArrayList<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm,String[] titles,
                              ArrayList<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }



    @Override
    public void onStart() {
        // Autoplay resumes on each start. onDestroy stops it.
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //结束轮播
        banner.stopAutoPlay();
        // Pairs with the guarded registration in onCreateView, so an onCreateView that runs again
        // before this point does not register a second time.
        EventBus.getDefault().unregister(this);
    }
}
