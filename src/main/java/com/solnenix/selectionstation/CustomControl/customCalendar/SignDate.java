/*
 * Builds the current month as a vertical stack of rows: a title, a weekday header starting on
 * Sunday, and week rows of seven equal cells. Each day's cell is coloured from the sign-in list.
 * Its click reports to the listener set with setOnSignedSuccess, which is read at click time, so
 * it can be set after building.
 */
package com.solnenix.selectionstation.CustomControl.customCalendar;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.utils.OrgUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Sign-in calendar of the current month. Days signed in MyApplication.getSignDateList() (index 0
 * is day 1, value 1 is signed) are marked. Tapping today reports OnSignedSuccess, or
 * OnSignedRepeat when today is already signed; tapping any other day reports OnSignedFailed.
 * initMethod() redraws the month from the list.
 */
public class SignDate extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private OnSignedSuccess onSignedSuccess;

    public SignDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMethod();
    }

    public void setOnSignedSuccess(OnSignedSuccess onSignedSuccess) {
        this.onSignedSuccess = onSignedSuccess;
    }

    public void initMethod() {
        setOrientation(VERTICAL);
        // Clearing first lets initMethod be called again to redraw without stacking a second
        // month.
        removeAllViews();
        Calendar calendar = Calendar.getInstance();
        // Today is read before the calendar is moved to day 1.
        final int today = calendar.get(Calendar.DAY_OF_MONTH);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Number of blank cells before day 1, counting from Sunday: a month starting on Wednesday
        // (DAY_OF_WEEK 4) gets offset 3.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;

        TextView title = cell(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout row = newRow();
        for (String w : WEEK) {
            row.addView(cell(w), weight());
        }

        List<Integer> signed = MyApplication.getSignDateList();
        row = newRow();
        for (int i = 0; i < offset; i++) {
            row.addView(cell(""), weight());
        }
        for (int day = 1; day <= lastDay; day++) {
            // A new row starts each time the cell index is a multiple of 7. Day 1 is excluded
            // because the row made above is still empty, and starting another would leave a blank
            // row when offset is 0.
            if ((offset + day - 1) % 7 == 0 && day > 1) {
                row = newRow();
            }
            // A missing entry, or a null or any value other than 1, counts as not signed.
            final boolean isSigned = day - 1 < signed.size() && Integer.valueOf(1).equals(signed.get(day - 1));
            // A final copy of day for the click listener.
            final int thisDay = day;
            TextView tv = cell(String.valueOf(day));
            // The signed colour wins over the today colour, while bold marks today either way.
            if (isSigned) {
                tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sign_day_signed));
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.sign_day_signed_text));
            } else if (day == today) {
                tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sign_day_today));
            }
            if (day == today) {
                tv.setTypeface(Typeface.DEFAULT_BOLD);
            }
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSignedSuccess == null) {
                        return;
                    }
                    // Any day other than today fails, even a signed one.
                    if (thisDay != today) {
                        onSignedSuccess.OnSignedFailed();
                    } else if (isSigned) {
                        onSignedSuccess.OnSignedRepeat();
                    } else {
                        onSignedSuccess.OnSignedSuccess();
                    }
                }
            });
            row.addView(tv, weight());
        }
        // Pads the last row so its cells keep the same width as those in full rows.
        while (row.getChildCount() < 7) {
            row.addView(cell(""), weight());
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = OrgUtils.dpToPx(8, getContext());
        tv.setPadding(0, pad, 0, pad);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.sign_day_text));
        return tv;
    }

    private LayoutParams weight() {
        // Zero width with weight 1 splits each row into seven equal columns.
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
    }
}
