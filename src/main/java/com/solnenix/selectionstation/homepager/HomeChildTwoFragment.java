/*
 * Shows one list of games: onCreateView inflates the layout, finds the list and its empty-state
 * label, starts a background request and wires row clicks. The request reports back through
 * callBack, which takes the list held by MyApplication, binds it to a new NewFragmentAdaper,
 * stretches the list to show every row at once, and then posts a MessageCenter event on the
 * default EventBus. Tapping a row opens WebViewActivity with that row's URL, read from the same
 * listData the adapter was built from.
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
import android.widget.ListView;
import android.widget.TextView;

import com.solnenix.selectionstation.CustomControl.ViewScrollForListView;
import com.solnenix.selectionstation.Data.model.HotFragmentModule;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.OrderNetWork;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.activity.WebViewActivity;
import com.solnenix.selectionstation.homepager.adapter.NewFragmentAdaper;
import com.solnenix.selectionstation.infi.MessageCenter;
import com.solnenix.selectionstation.infi.MyCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeChildTwoFragment extends Fragment {

    private ViewScrollForListView new_listView;
    private TextView tv_empty_show;
    /**
     * Starts empty, so no row can be clicked before data arrives; each response replaces the whole
     * list.
     */
    private List<HotFragmentModule> listData = new ArrayList<>();
    private NewFragmentAdaper adaper;

    /**
     * Sets the list's height to the sum of its rows plus one divider between each pair; 3 rows of
     * 100 pixels with a 2-pixel divider give 2 × 2 + 300 = 304. A null adapter leaves the layout
     * untouched.
     */
    private void setListViewHeightBasedOnChildren(ListView listView, NewFragmentAdaper listAdapter) {
        if (listAdapter != null) {

            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
                // Passing null as convertView asks the adapter for a new row rather than a
                // recycled one.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            params.height = listView.getDividerHeight()* Math.max(0, listAdapter.getCount() - 1) + totalHeight;
            listView.setLayoutParams(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_child_two, container, false);
        // The views must be found before setListener runs, or it would set the listener on a null
        // list view.
        findView(view);
        initData();
        setListener();
        return view;
    }


    private void findView(View view){
        new_listView = view.findViewById(R.id.new_child_listView);
        tv_empty_show = view.findViewById(R.id.tv_new_child_empty);
    }

    private void initData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // callBack already exists here because field initializers run when the fragment is
                // constructed, before onCreateView. "1" is passed as given as the request's second
                // argument.
                OrderNetWork.getInstance(getActivity()).getNewGameList(callBack, "1");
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
     * onFailure does nothing and posts no event, so a failed request leaves the views unchanged
     * and listeners are never told.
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
                    listData = MyApplication.getNewGameData();
                    adaper = new NewFragmentAdaper(getActivity(),listData);
                    new_listView.setAdapter(adaper);
                    // Sizing runs after setAdapter so it measures the rows just bound; calling it
                    // earlier would size the list to the old adapter.
                    setListViewHeightBasedOnChildren(new_listView, adaper);
                    // While the adapter holds zero rows the list is hidden and tv_empty_show
                    // appears in its place.
                    new_listView.setEmptyView(tv_empty_show);
                    // 发送状态改变通知
                    EventBus.getDefault().post(new MessageCenter("QUEST"));
                }
            });
        }
    };

}
