package com.solnenix.selectionstation.CustomControl.customCalendar;

import java.util.Calendar;

public class DateUtil {

    /**
     * Number of days in the current month, e.g. 28 to 31.
     */
    public static int getCurrentMonthLastDay() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
