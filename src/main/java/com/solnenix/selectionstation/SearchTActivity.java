/*
 * A search screen for game names. onCreate starts loading all games on a background thread. When
 * the callback reports "getAllGame", the transformed names go into list, each name is mapped to
 * its URL in mapUrl, and a filterable MyAdapter is built on the UI thread. While the query is
 * empty, a history list read from table_records is shown. Typing filters the result list and swaps
 * the two lists. Tapping a result saves it as history and opens WebViewActivity with its URL;
 * tapping a history row only copies its text into the field. Enter and the search button save the
 * trimmed text, and the clear button deletes all history.
 */
package com.solnenix.selectionstation;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.solnenix.selectionstation.CustomControl.ViewScrollForListView;
import com.solnenix.selectionstation.Data.model.GameAllModule;
import com.solnenix.selectionstation.activity.WebViewActivity;
import com.solnenix.selectionstation.infi.MyCallBack;
import com.solnenix.selectionstation.search.FilterListener;
import com.solnenix.selectionstation.search.MyAdapter;
import com.solnenix.selectionstation.search.RecordsSqliteHelper;
import com.solnenix.selectionstation.search.SearchSqliteHelper;
import com.solnenix.selectionstation.utils.JccUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 搜索页面
 */
public class SearchTActivity extends AppCompatActivity {

    private EditText et_ss;
    /**
     * The result list. It gets its adapter only after the game names arrive and is visible only
     * while the query is non-empty.
     */
    private ViewScrollForListView lsv_ss;
    private TextView mTvTip;
    private TextView mTvClear;
    /**
     * The history list, backed by adapterC over the table_records cursor.
     */
    private ViewScrollForListView mListView;
    private TextView tv_search;
    private SQLiteDatabase db_search;
    private SearchSqliteHelper searchSqliteHelper;
    private RecordsSqliteHelper recordsSqliteHelper;
    /**
     * The current history cursor. It is replaced by a fresh query on each refresh and then handed
     * to adapterC.
     */
    private Cursor cursor;
    private SQLiteDatabase db_records;
    private SimpleCursorAdapter adapterC;

    private List<String> list = new ArrayList<String>();
    /**
     * Display name to URL. If two games share a transformed name, list shows both, but the later
     * put wins, so both rows open the same URL.
     */
    private Map<String, String> mapUrl = new HashMap<String, String>();
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_t);
        setViews();
        setData();

        //设置监听
        setListeners();

    }

    private void setData() {
        // Starts the network load before the SQLite helpers exist. The callback path shown does
        // not touch them.
        initData();
        searchSqliteHelper = new SearchSqliteHelper(this);
        recordsSqliteHelper = new RecordsSqliteHelper(this);

        // Opening the screen shows the whole history at once, because the field starts empty.
        cursor = recordsSqliteHelper.getReadableDatabase().rawQuery("select * from table_records", null);
        adapterC = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1,
                cursor, new String[]{"username", "password"},
                new int[]{android.R.id.text1, android.R.id.text2}, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        mListView.setAdapter(adapterC);
    }

    private MyAdapter adapter = null;

    private void initDataAdapter() {
        // Each time the filter publishes results, the click listeners are installed again. The
        // filtered list passed in is not read by setItemClick.
        adapter = new MyAdapter(list, this, new FilterListener() {
            @Override
            public void getFilterData(List<String> list) {
                setItemClick(list);

            }
        });
        lsv_ss.setAdapter(adapter);
    }

    protected void setItemClick(List<String> filter_lists) {

        lsv_ss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The name is read from the tapped row's own text view rather than by position, so
                // filtering cannot shift which URL is chosen. The loop leaves url empty if no key
                // matches.
                String username = ((TextView) view.findViewById(R.id.tv_ss)).getText().toString();
                String url = "";
                for (Map.Entry<String, String> entry : mapUrl.entrySet()) {
                    if (username.equals(entry.getKey())) {
                        url = entry.getValue();

                    }
                }
                // The name is saved to history before WebViewActivity starts, and the search
                // screen then closes.
                insertRecords(username);
                Intent intent = new Intent(SearchTActivity.this, WebViewActivity.class);
                intent.putExtra("Url", url);
                startActivity(intent);
                finish();

            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Setting the text fires the TextWatcher, which filters the results and switches
                // to the result list.
                String username = ((TextView) view.findViewById(android.R.id.text1)).getText().toString();
                et_ss.setText(username);

            }
        });

    }

    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The callback's onResponse fills list and mapUrl and then moves to the UI thread
                // only to build the adapter.
                OrderNetWork.getInstance(SearchTActivity.this).getAllGames(myCallBack);
            }
        }).start();
    }

    private List<GameAllModule> listBase;
    private MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onFailure(int error) {

        }

        @Override
        public void onResponse(String result) {
            // Any other result string, and every failure, leaves the result list without an
            // adapter.
            if (result.equals("getAllGame")) {
                listBase = MyApplication.getAllGames();

                for (int i = 0; i < listBase.size(); i++) {
                    // The list shows transformed names, and mapUrl is keyed by the same text.
                    list.add(JccUtils.transform(listBase.get(i).getName()));
                    mapUrl.put(JccUtils.transform(listBase.get(i).getName()), listBase.get(i).getUrl());
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initDataAdapter();
                    }
                });

            }

        }
    };
    boolean isFilter;

    private void setListeners() {
        // Called before any adapter exists. The listeners are still attached, so later setAdapter
        // calls keep them.
        setItemClick(list);

        //返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //输入框
        et_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Until the games have loaded, typing only switches lists and filters nothing.
                if (adapter != null) {
                    adapter.getFilter().filter(charSequence);
                }
                // Keeps the caret at the end of the text after each change.
                et_ss.setSelection(charSequence.toString().length());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field re-queries history, so rows saved or deleted meanwhile show up.
                if (et_ss.getText().toString().equals("")) {
                    mTvTip.setText("搜索歷史");
                    mTvClear.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.VISIBLE);
                    cursor = recordsSqliteHelper.getReadableDatabase().rawQuery("select * from table_records", null);
                    refreshListView();
                    lsv_ss.setVisibility(View.GONE);
                } else {
                    mTvTip.setText("搜索結果");
                    mTvClear.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    lsv_ss.setVisibility(View.VISIBLE);
                }
            }
        });

        et_ss.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //按下回车时保存搜索记录
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Returning false lets the EditText still process the key.
                    insertRecords(et_ss.getText().toString().trim());
                }

                return false;
            }
        });
        //清除全部
        mTvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteRecords();
            }
        });
        //搜索
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertRecords(et_ss.getText().toString().trim());
            }
        });
    }

    private void insertRecords(String username) {
        // Empty names and names already stored are skipped. For example, saving "abc" twice leaves
        // one row.
        if (!hasDataRecords(username) && username.length() > 0) {
            db_records = recordsSqliteHelper.getWritableDatabase();
            // Three values are stored: null for the first column, then the name and an empty
            // string.
            db_records.execSQL(
                    "insert into table_records values(null,?,?)",
                    new String[]{username, ""});
            db_records.close();
        }
    }

    private boolean hasDataRecords(String records) {
        // A cursor of its own, closed once read, so the shared cursor field is left alone.
        Cursor found = recordsSqliteHelper.getReadableDatabase().rawQuery("select _id,username from table_records where username = ?", new String[]{records});
        boolean has = found.moveToNext();
        found.close();
        return has;
    }

    private void deleteRecords() {
        db_records = recordsSqliteHelper.getWritableDatabase();
        // All rows are removed, but the visible list is refreshed only when history is on screen.
        // Otherwise the new empty cursor waits for the next empty query.
        db_records.execSQL("delete from table_records");
        cursor = recordsSqliteHelper.getReadableDatabase().rawQuery("select * from table_records", null);
        if (et_ss.getText().toString().equals("")) {
            refreshListView();
        }
    }

    private void refreshListView() {
        // changeCursor swaps in the new cursor and closes the old one.
        adapterC.notifyDataSetChanged();
        adapterC.changeCursor(cursor);
    }

    private void setViews() {
        et_ss = findViewById(R.id.edit_search);
        lsv_ss = findViewById(R.id.listView);
        mTvTip = findViewById(R.id.tv_tip);
        mTvClear = findViewById(R.id.tv_clear);
        mListView = findViewById(R.id.listView_history);
        tv_search = findViewById(R.id.tv_search);
        iv_back = findViewById(R.id.iv_search_back);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The back key closes the screen directly, and the event is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
