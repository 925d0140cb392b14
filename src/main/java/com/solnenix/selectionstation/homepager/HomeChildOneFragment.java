/*
 * Shows one list of games: onCreateView inflates the layout, finds the list and its empty-state
 * label, starts a background request and wires row clicks. The request reports back through
 * callBack, which takes the list held by MyApplication and binds it to a new HotFragmentAdaper.
 * Tapping a row opens WebViewActivity with that row's URL. setHeight can size the list to fit
 * every row, but nothing in this class calls it.
 */
package com.solnenix.selectionstation.homepager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solnenix.selectionstation.CustomControl.ViewScrollForListView;
import com.solnenix.selectionstation.Data.model.HotFragmentModule;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.OrderNetWork;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.activity.WebViewActivity;
import com.solnenix.selectionstation.homepager.adapter.HotFragmentAdaper;
import com.solnenix.selectionstation.infi.MyCallBack;

import java.util.ArrayList;
import java.util.List;

public class HomeChildOneFragment extends Fragment {

    private ViewScrollForListView hot_listView;
    private TextView tv_empty_show;
    /**
     * Starts empty, so no row can be clicked before data arrives; each response replaces the whole
     * list.
     */
    private List<HotFragmentModule> listData = new ArrayList<>();

    private HotFragmentAdaper adaper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_child_one, container, false);
        // The views must be found before setListener runs, or it would set the listener on a null
        // list view.
        findView(view);
        initData();
        setListener();
        return view;
    }

    private void findView(View view){
        hot_listView = view.findViewById(R.id.hot_child_listView);
        tv_empty_show = view.findViewById(R.id.tv_hot_child_empty);
    }

    /**
     * Sums the measured height of every row and sets that sum as the list's height, with full
     * parent width; rows of 80, 80 and 120 pixels give a list 280 pixels tall.
     */
    public void setHeight(HotFragmentAdaper adapter){
        int height =0;
        int count = adapter.getCount();
        for(int i=0; i<count; i++){
            // Passing null as convertView asks the adapter for a new row rather than a recycled
            // one.
            View temp = adapter.getView(i, null,hot_listView);
            // A spec of 0 is unspecified mode, so each row reports its natural size with no limit
            // from the parent.
            temp.measure(0,0);
            height += temp.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = hot_listView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        hot_listView.setLayoutParams(params);
    }

    private void initData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // callBack already exists here because field initializers run when the fragment is
                // constructed, before onCreateView.
                OrderNetWork.getInstance(getActivity()).getHotGameList(callBack);
            }
        }).start();
    }

    private void setListener(){
        hot_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //跳转到H5游戏界面
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // position indexes listData, the same list handed to the adapter, so the row
                // tapped and the URL sent stay matched.
                intent.putExtra("Url", listData.get(position).getUrl());
                startActivity(intent);
            }
        });
    }


    /**
     * onFailure does nothing, so a failed request leaves the list and label as they were.
     */
    public MyCallBack callBack = new MyCallBack() {
        @Override
        public void onFailure(int statusCode) {

        }

        @Override
        public void onResponse(final String responseBody) {
            // The request was started off the main thread, so the view updates are posted to it.
            // A reply that arrives after the page was left (no activity) is dropped.
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The rows come from MyApplication, not from responseBody, which this method
                    // does not read.
                    listData = MyApplication.getHotGameData();
                    adaper = new HotFragmentAdaper(getActivity(),listData);
                    hot_listView.setAdapter(adaper);
                    // While the adapter holds zero rows the list is hidden and tv_empty_show
                    // appears in its place.
                    hot_listView.setEmptyView(tv_empty_show);
                }
            });
        }
    };

}
