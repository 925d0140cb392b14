/*
 * Shared UI helpers. It holds string keys for page components and resource lookups that read
 * through a passed Context or the global MyApplication.AppContext. Those lookups fall back to a
 * default (empty string, 0 or null) when that context is null. It also formats counts in 万
 * (ten-thousand) units and tints drawables. The no-argument lookups depend on AppContext having
 * been set; until then they return their defaults.
 */
package com.solnenix.selectionstation.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.solnenix.selectionstation.MyApplication;

public class OrgUtils {

    public static final String DOAN_ICON = "down_icon";//checkIOS 下载icon
    public static final String STORE = "tv_icon_store";// store icon
    public static final String  UPDATE = "tv_icon_update";//升级原因 icon
    public static final String AUTHOR_NAME = "author_name";//作者姓名
    public static final String SAVE_COUNT = "save_count";//收藏按钮
    public static final String SIZE ="size";//大小

    public static final String UPDATE_TIME = "update_time";//更新日期
    public static final String FLOWER = "flower";//送花icon
    public static final String SEND_FLOWERS = "send_flowers";//送花文字内容
    public static final String PLAY_TIME = "play_time";//游戏时长


    //首页公用组件

    public static final String COUNTDOWN = "countdown";//首页和专题首页倒计时
    public static final String FV_TIMES = "fv_times";//首页和专题首页收藏数
    public static final String ACTION_TIME = "action_time";//分类专题页的专题时间（活动）
    public static final String LAT_TIME = "lat_time";//最近访问时间  for 游戏最近访问时间
    public static final String WORD_NUM = "word_num";//首页和专题首页的字数
    public static final String POPU = "popu";//人气


    /**
     * Scales by display density and adds 0.5 before the int cast, which rounds positive values to
     * nearest; e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28. A null context yields 0.
     */
    public static int dpToPx(float dpValue,Context context) {
        if(null==context) return 0;
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Same rounding, but density comes from AppContext; the result is 0 until that is set.
     */
    public static int dpToPx(float dpValue) {
        if(null== MyApplication.AppContext) return 0;
        final float scale = MyApplication.AppContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getString(Context context ,@StringRes int resId){
        return null==context?"":context.getString(resId);
    }
    public static String getString(@StringRes int resId){
        return null== MyApplication.AppContext?"": MyApplication.AppContext.getString(resId);
    }
    /**
     * Unlike getString, a null AppContext yields null here, so callers have to null-check the
     * array.
     */
    public static String[] getArrayString(@ArrayRes int resId){
        return  null== MyApplication.AppContext?null: MyApplication.AppContext.getResources().getStringArray(resId);
    }
    public static float getDimens(@DimenRes int resId){
        return  null== MyApplication.AppContext?0: MyApplication.AppContext.getResources().getDimension(resId);
    }
    /**
     * Resolves through ContextCompat, while the Context overload below calls Resources.getColor
     * directly.
     */
    public static int getColor(@ColorRes int resId){
        return null== MyApplication.AppContext?0: ContextCompat.getColor(MyApplication.AppContext,resId);
    }
    public static int getColor(Context context ,@ColorRes int resId){
        return null==context?0:context.getResources().getColor(resId);
    }
    public static Drawable getDrawable(@DrawableRes int resId){
        return null== MyApplication.AppContext?null: MyApplication.AppContext.getResources().getDrawable(resId);
    }
    public static Drawable getAssets(Context context, @DrawableRes int resId){
        return null==context?null:context.getResources().getDrawable(resId);
    }

    /**
     * Counts under 10000, negatives included, print as they are. From 10000 to 99999 they get one
     * truncated decimal: 12345 gives 1 and 2345/1000 = 2, so "1.2万". From 100000 up the decimal is
     * dropped, e.g. 123456 gives "12万".
     */
    public static String numToString(int num) {
        try {
            if (num < 10000) {
                return String.valueOf(num);
            } else if (num < 100000) {
                return (num / 10000) + "." + (((num % 10000) / 1000)) + "万";
            } else {
                return (num / 10000) + "万";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "未知个数";
    }

    public static String numToString(String num) {
        try {
            // Parses as float and truncates to int before the same bands as numToString(int), so
            // "12345.9" gives "1.2万". Null or non-numeric text makes Float.valueOf throw, and the
            // method returns "未知个数".
            float numf = Float.valueOf(num);
            int numInt = (int) numf;

            if (numInt < 10000) {
                return String.valueOf(numInt);
            } else if (numInt < 100000) {
                return (numInt / 10000) + "." + (((numInt % 10000) / 1000)) + "万";
            } else {
                return (numInt / 10000) + "万";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "未知个数";
    }


    /**
     * Has no upper band: every value from 10000 up gets one decimal, rounded half-up on the
     * hundreds digit. For 12567, w = 1, k = 2 and the hundreds digit is 5, so k becomes 3 and the
     * result is "1.3万". For 19500, k = 9 rolls over to w = 2, k = 0, giving "2.0万". 123456 gives
     * "12.3万".
     */
    public static String numToStringFour(int num) {
        try {
            if (num < 10000) {
                return String.valueOf(num);
            } else {
                int w = (num / 10000);
                int k = (((num % 10000) / 1000));
                int more4 = ((((num % 10000) % 1000) / 100));
                if (more4 >= 5) {
                    if (k == 9) {
                        w += 1;
                        k = 0;
                    } else {
                        k += 1;
                    }
                }
                return w + "." + k + "万";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "未知个数";
    }

    /**
     * Text version of numToStringFour: the input is parsed as float and truncated first, and null
     * or unparsable input returns "未知个数".
     */
    public static String numToStringOne(String number) {
        try {

            float numberf = Float.valueOf(number);
            int num = (int) numberf;

            if (num < 10000) {
                return String.valueOf(num);
            } else {
                int w = (num / 10000);
                int k = (((num % 10000) / 1000));
                int more4 = ((((num % 10000) % 1000) / 100));
                if (more4 >= 5) {
                    if (k == 9) {
                        w += 1;
                        k = 0;
                    } else {
                        k += 1;
                    }
                }
                return w + "." + k + "万";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "未知个数";
    }


    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // mutate() after wrap gives the drawable its own state, so the tint does not recolor other
        // drawables loaded from the same resource.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }
}
