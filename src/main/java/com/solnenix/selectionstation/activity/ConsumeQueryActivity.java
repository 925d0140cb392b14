/*
 * Shows the user's consumption history in a list. On creation it reads the uuid from
 * MyApplication, and if that is -1 it only shows the login hint. Otherwise a background thread
 * asks OrderNetWork for the records. The reply comes through callBack, which moves to the UI
 * thread and reads the list from MyApplication.getConsumeData() rather than parsing msg, so the
 * records must already be stored there when onResponse runs.
 */
package com.solnenix.selectionstation.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnenix.selectionstation.Data.model.ConsumeModule;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.OrderNetWork;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.homepager.adapter.ListViewAdapter;
import com.solnenix.selectionstation.infi.MyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 坚果消耗查询界面
 */

public class ConsumeQueryActivity extends AppCompatActivity {
    private ListView listView;
    private ListViewAdapter adaper;
    private TextView tv_empty_show;
    private ImageView go_back;

    private Long uuid;
    private List<ConsumeModule> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_query);
        findView();
        initView();
        // initView must run before initData because initData dereferences uuid, which only
        // initView assigns. The listener setup can come at any point after findView.
        initData();
        setListener();
    }

    private void findView() {
        listView = findViewById(R.id.cq_listView);
        go_back = findViewById(R.id.iv_cq_go_back);
        tv_empty_show = findViewById(R.id.tv_cq_child_empty);
    }

    private void initData() {

        // equals compares the boxed value with -1L rather than comparing identity, so any Long
        // holding -1 counts as not logged in.
        if (uuid.equals(-1L)) {
            Toast.makeText(ConsumeQueryActivity.this, R.string.login_tips, Toast.LENGTH_SHORT).show();
        } else {
            // get the service data
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OrderNetWork.getInstance(ConsumeQueryActivity.this).getConsemeQuery(callBack, String.valueOf(uuid));
                }
            }).start();
        }
    }

    private void initView() {
        uuid = MyApplication.getUuid();
    }

    public MyCallBack callBack = new MyCallBack() {
        @Override
        public void onFailure(int code) {

        }

        @Override
        public void onResponse(String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter and empty view are built again on every response. When the list
                    // has no items, setEmptyView shows tv_empty_show in place of the rows.
                    listData = MyApplication.getConsumeData();

                    adaper = new ListViewAdapter(ConsumeQueryActivity.this, listData);
                    listView.setAdapter(adaper);
                    listView.setEmptyView(tv_empty_show);
                }
            });
        }
    };

    private void setListener() {
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
