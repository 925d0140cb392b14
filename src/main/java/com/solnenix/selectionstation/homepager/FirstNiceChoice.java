/*
 * Builds the fragment's view by inflating one layout, looking up the widgets inside it and keeping
 * them in fields. onCreateView runs the steps in a fixed order: findView, then initData, then
 * setListener, and then returns the inflated root. The data, listener and base-class hook methods
 * have empty bodies, so the screen shows only what the layout itself declares.
 */
package com.solnenix.selectionstation.homepager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.solnenix.selectionstation.CustomControl.DragFloatActionButton;
import com.solnenix.selectionstation.CustomControl.MarqueTextView;
import com.solnenix.selectionstation.R;

/**
 * Extends BaseV4Fragment and overrides its createFragment and getData hooks with empty bodies.
 */
public class FirstNiceChoice extends BaseV4Fragment {

    private String uid;
    private DragFloatActionButton dragFloatActionButton;
    private RecyclerView homeNiceChoiceRv;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView tipLineIv;
    private LinearLayout emptyLL;

    /**
     * 滚动条的滚动高度
     */
    private int mScrollY = 0;

    private Unbinder unbinder;

    /**
     * 首页精选正在播放直播大厅layout
     */
    public LinearLayout mHallContainer;
    /**
     * Public like mHallContainer, so other classes can reach it. It is null until onCreateView has
     * run findView.
     */
    public RelativeLayout mHallLayout;
    private MarqueTextView mTvRecordGameName;
    private TextView txtRecordGamePlay;
    private LinearLayout llRecordGame;
    private LinearLayout llRecordGameClose;

    /**
     * 首页精选直播大厅layout
     */
    private View mLiveLayout;

    /**
     * 是否加载直播 默认加载
     */
    private boolean isLoadChannel = true;

    /**
     * 是否可以取消直播提示 默认不能取消
     */
    private boolean isCanCancelNotice = false;

    /**
     * Only forwards to the base class and adds no behaviour of its own.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The base-class hook is left empty because the view is built in onCreateView instead.
     */
    @Override
    protected void createFragment(LayoutInflater inflater) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_first_nice_choice, container, false);
        // findView has to come first, so that any widget field used by initData or setListener is
        // already set.
        findView(view);
        initData();
         setListener();
        return view;
    }

    /**
     * Each field's type must match the widget type declared for that id in the layout, or a
     * ClassCastException is thrown here.
     */
    private void findView(View view) {
        dragFloatActionButton = view.findViewById(R.id.float_dfb);
        homeNiceChoiceRv = view.findViewById(R.id.home_nice_choice_rv);
        swipeRefreshLayout = view.findViewById(R.id.home_nice_choice_rv_refresh);
        tipLineIv = view.findViewById(R.id.top_line_iv);
        emptyLL = view.findViewById(R.id.home_first_hall_empty_ll);
        mHallContainer = view.findViewById(R.id.hall_container);
        mHallLayout = view.findViewById(R.id.hall_layout);
        mTvRecordGameName = view.findViewById(R.id.tv_recore_game_name);
        txtRecordGamePlay = view.findViewById(R.id.tv_recore_game_show);
        llRecordGame = view.findViewById(R.id.ll_recore_game);
        llRecordGameClose = view.findViewById(R.id.ll_recore_game_close);
    }

    private void initData() {
    }

    @Override
    protected void getData() {

    }


    private void setListener(){
    }
}
