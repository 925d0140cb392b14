// Stand-in for this app's fork of BottomNavigationBar (com.ashokvarma.bottomnavigation), written from its callers.
package com.ashokvarma.bottomnavigation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tabs (icon over title). The selected tab shows its active icon and colour, the others
 * their inactive icon and colour. A tap reports onTabOnclickEvent, then selects the tab.
 */
public class BottomNavigationBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);

        void onTabOnclickEvent(View v, int position);
    }

    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int activeColor = 0xFF000000;
    private int inActiveColor = 0xFF888888;
    private int selected = -1;

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /** One layout here: the mode and background style change nothing. */
    public BottomNavigationBar setMode(int mode) {
        return this;
    }

    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        return this;
    }

    public BottomNavigationBar setBarBackgroundColor(int colorResource) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorResource));
        return this;
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar setActiveColor(int colorResource) {
        activeColor = ContextCompat.getColor(getContext(), colorResource);
        return this;
    }

    public BottomNavigationBar setInActiveColor(int colorResource) {
        inActiveColor = ContextCompat.getColor(getContext(), colorResource);
        return this;
    }

    /** Builds the tabs and shows the first one selected, without telling the listener. */
    public void initialise() {
        removeAllViews();
        tabs.clear();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            BottomNavigationItem item = items.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            title.setPadding((int) (item.padding[0] * density), (int) (item.padding[1] * density),
                    (int) (item.padding[2] * density), (int) (item.padding[3] * density));
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTabOnclickEvent(v, position);
                    }
                    selectTab(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        selected = items.isEmpty() ? -1 : 0;
        showSelection();
    }

    public void selectTab(int position) {
        int old = selected;
        selected = position;
        showSelection();
        if (listener == null) {
            return;
        }
        if (old == position) {
            listener.onTabReselected(position);
        } else {
            if (old >= 0) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(position);
        }
    }

    private void showSelection() {
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = (LinearLayout) tabs.get(i);
            BottomNavigationItem item = items.get(i);
            boolean active = i == selected;
            ((ImageView) tab.getChildAt(0)).setImageResource(active ? item.iconResource : item.inactiveIconResource);
            ((TextView) tab.getChildAt(1)).setTextColor(active ? activeColor : inActiveColor);
            tab.setSelected(active);
        }
    }
}
