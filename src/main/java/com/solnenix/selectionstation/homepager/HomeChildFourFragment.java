/*
 * Shows one list of games: onCreateView inflates the layout, finds the list and its empty-state
 * label, starts a background request and wires row clicks. The request reports back through
 * callBack, which takes the list held by MyApplication and binds it to a new NewFragmentAdaper.
 * Tapping a row opens WebViewActivity with that row's URL, read from the same listData the adapter
 * was built from.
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
import com.solnenix.selectionstation.homepager.adapter.NewFragmentAdaper;
import com.solnenix.selectionstation.infi.MyCallBack;

import java.util.ArrayList;
import java.util.List;

public class HomeChildFourFragment extends Fragment {

    /**
     * Bound to a fresh adapter each time a response arrives, replacing any earlier one.
     */
    private ViewScrollForListView new_listView;
    private TextView tv_empty_show;
    /**
     * Starts empty, so no row can be clicked before data arrives; each response replaces the whole
     * list rather than appending to it.
     */
    private List<HotFragmentModule> listData = new ArrayList<>();

    private NewFragmentAdaper adaper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_child_four, container, false);
        // The views must be found before setListener runs, or it would set the listener on a null
        // list view.
        findView(view);
        initData();
        setListener();
        return view;
    }


    private void findView(View view){
        new_listView = view.findViewById(R.id.now_child_listView);
        tv_empty_show = view.findViewById(R.id.tv_now_child_empty);
    }

    private void initData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // callBack already exists here because field initializers run when the fragment is
                // constructed, before onCreateView. "4" is passed as given as the request's second
                // argument.
                OrderNetWork.getInstance(getActivity()).getNewGameList(callBack, "4");
            }
        }).start();
    }

    private void setListener(){
        new_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
            // The request was started on a worker thread, so the view changes are posted to the
            // main thread.
            // A reply that arrives after the page was left (no activity) is dropped.
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The rows come from MyApplication, not from responseBody, which this method
                    // does not read.
                    listData = MyApplication.getNowGameData();
                    adaper = new NewFragmentAdaper(getActivity(),listData);
                    new_listView.setAdapter(adaper);
                    // While the adapter holds zero rows the list is hidden and tv_empty_show
                    // appears in its place.
                    new_listView.setEmptyView(tv_empty_show);
                }
            });
        }
    };

}
