/*
 * Hosts three activity-centre pages (sign-in, share and redeem) in a CustViewPager and uses three
 * tab labels to choose between them. Each tab click sets the pager item by index and repaints all
 * three labels, orange for the chosen one and gray for the others. This means the index in each
 * listener must match the fragment's slot in hdFragments. The fragments are created once in
 * initView and handed out by the inner HDAdapter. The screen also registers itself with
 * MyApplication when created.
 */
package com.solnenix.selectionstation.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnenix.selectionstation.CustomControl.CustViewPager;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.homepager.HDRedeemFragment;
import com.solnenix.selectionstation.homepager.HDShareFragment;
import com.solnenix.selectionstation.homepager.HDSignInFragment;

/**
 * 活动中心的Activity
 */
public class HDCenterActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    private ImageView iv_activity_go_back;
    private CustViewPager viewPager;
    private TextView tv_sign, tv_share, tv_redeem;

    private Fragment[] hdFragments;
    private HDSignInFragment signInFragment;
    private HDShareFragment shareFragment;
    private HDRedeemFragment redeemFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdcenter);
        MyApplication.addActivity(this);
        findView();
        // findView must run before initView and setListener, since both use the view fields it
        // fills.
        initView();
        setListener();
    }

    private void setListener() {
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is signInFragment in hdFragments. All three backgrounds are set
                // explicitly so that the previously chosen label turns gray again.
                viewPager.setCurrentItem(0);
                tv_sign.setBackgroundResource(R.drawable.shape_orange);
                tv_share.setBackgroundResource(R.drawable.shape_gray);
                tv_redeem.setBackgroundResource(R.drawable.shape_gray);
            }
        });

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                tv_share.setBackgroundResource(R.drawable.shape_orange);
                tv_sign.setBackgroundResource(R.drawable.shape_gray);
                tv_redeem.setBackgroundResource(R.drawable.shape_gray);
            }
        });
        tv_redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
                tv_redeem.setBackgroundResource(R.drawable.shape_orange);
                tv_share.setBackgroundResource(R.drawable.shape_gray);
                tv_sign.setBackgroundResource(R.drawable.shape_gray);

            }
        });

        iv_activity_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findView() {
        tv_sign = findViewById(R.id.tv_sign_day);
        tv_share = findViewById(R.id.tv_share);
        viewPager = findViewById(R.id.hd_view_pager);
        iv_activity_go_back = findViewById(R.id.iv_activity_go_back);
        tv_redeem = findViewById(R.id.tv_redeem);
    }

    private void initView() {
        signInFragment = new HDSignInFragment();
        shareFragment = new HDShareFragment();
        redeemFragment = new HDRedeemFragment();

        // The array order fixes the tab indices the click listeners use: 0 is sign-in, 1 is share
        // and 2 is redeem.
        hdFragments = new Fragment[3];
        hdFragments[0] = signInFragment;
        hdFragments[1] = shareFragment;
        hdFragments[2] = redeemFragment;
        // Only the sign-in label starts orange; the other two keep their layout background until a
        // tab is clicked.
        tv_sign.setBackground(getResources().getDrawable(R.drawable.shape_orange));  //设置默认显示的tab
        viewPager.setAdapter(new HDAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(this);
        // A limit of 5 is more than the two neighbours any of the three pages can have, so once
        // loaded, all fragments stay attached while the tabs change.
        viewPager.setOffscreenPageLimit(5);//预加载
        viewPager.setScrollble(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Nothing happens on selection, so tab highlighting depends entirely on the click listeners.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class HDAdapter extends FragmentStatePagerAdapter {

        public HDAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for the slot rather than creating one, so position
            // must lie from 0 to 2, the range that getCount gives.
            return hdFragments[position];
        }

        @Override
        public int getCount() {
            return hdFragments.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Passes straight to the superclass, which reuses a saved fragment for the position or
            // else calls getItem.
            return super.instantiateItem(container, position);
        }

    }
}
