/*
 * A pager that takes the height of its current page. Measuring finds the page in the current
 * item's slot and measures the pager again at that page's own height. Each page change asks for a
 * new layout, so the height follows the page.
 */
package com.solnenix.selectionstation.CustomControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager inside a ScrollView: it takes the height of its current page, and swiping can be
 * switched off.
 */
public class ViewPagerForScrollView extends CustViewPager {

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Without this the pager keeps the previous page's height.
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View page = currentPage();
        if (page != null) {
            // UNSPECIFIED lets the page report its full natural height.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private View currentPage() {
        int current = getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Uses the positions from the last layout, so with width 1080 item 2 sits at left
            // 2160; decor views are skipped.
            if (!lp.isDecor && child.getLeft() == current * getMeasuredWidth()) {
                return child;
            }
        }
        return null;
    }
}
