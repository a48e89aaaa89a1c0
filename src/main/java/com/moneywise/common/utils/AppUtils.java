/*
 * Static helpers that read resources and system services through a context stored once by init.
 * Their results depend on that stored context being set first. The formatting helpers round
 * through BigDecimal. The date helpers use SimpleDateFormat and Calendar in the default locale and
 * time zone. The validators return a message string that tells empty input apart from badly formed
 * input.
 */
package com.moneywise.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * App-wide helpers: resources of the application context, number and date formatting, units,
 * network state and contact field checks. The application sets the context with init at start.
 */
public class AppUtils {
    /**
     * Null until init runs; every helper that uses it throws NullPointerException before that.
     */
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static int getColor(int resId) {
        return context.getResources().getColor(resId);
    }

    /** Drawable resource id by name, 0 when there is none. */
    public static int getDrawableId(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getDrawableResId(String name) {
        return getDrawableId(name);
    }

    public static int getIconResId(String name) {
        return getDrawableId(name);
    }

    // 金额：两位小数，如 12.50
    public static String formatAmount(double value) {
        // BigDecimal.valueOf works from the double's shortest decimal text, so 2.675 rounds half
        // up to "2.68". toPlainString never uses exponent notation.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatMoney(double value) {
        return formatAmount(value);
    }

    public static String formatPrice(double value) {
        return formatAmount(value);
    }

    // 数量：最多三位小数，去掉末尾的 0，如 2、1.5
    public static String formatNumber(double value) {
        BigDecimal d = BigDecimal.valueOf(value).setScale(3, BigDecimal.ROUND_HALF_UP);
        // 1.5 becomes 1.500, then "1.5", and 2.0 becomes "2". toPlainString keeps 100 as "100"
        // rather than 1E+2. Zero is answered directly instead of going through stripTrailingZeros.
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    public static String formatQuantity(double value) {
        return formatNumber(value);
    }

    public static String formatCount(double value) {
        return formatNumber(value);
    }

    public static String formatPlainNumber(double value) {
        return formatNumber(value);
    }

    public static String formatLong(long value) {
        return String.valueOf(value);
    }

    /** The default when the text is empty or not a number. */
    public static double parseDouble(String text, double defaultValue) {
        try {
            // A null text makes trim throw, which the catch also turns into the default.
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String formatDate(String pattern, Date date) {
        // A new SimpleDateFormat on each call, so calls from several threads share no formatter
        // state.
        return new SimpleDateFormat(pattern).format(date);
    }

    /** Parses "yyyy-MM-dd"; null when the text does not match. */
    public static Date parseDate(String text) {
        return parseDate("yyyy-MM-dd", text);
    }

    public static Date parseDate(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date cut to what the pattern keeps: "yyyy-01-01 00:00:000" gives 1 January of the date's
     * year at midnight.
     */
    public static Date toDateByFormat(String pattern, Date date) {
        // Formatting and then parsing with the same pattern drops every field the pattern does not
        // print.
        return parseDate(pattern, formatDate(pattern, date));
    }

    public static Date adjustDate(Date date, int years, int months, int days, int hours, int minutes, int seconds) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Fields are added largest first, and Calendar clamps the day. So 31 January plus one
        // month gives the last day of February.
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        c.add(Calendar.HOUR_OF_DAY, hours);
        c.add(Calendar.MINUTE, minutes);
        c.add(Calendar.SECOND, seconds);
        return c.getTime();
    }

    /** month is 1-12. */
    public static int getDaysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear resets the unset fields to zero. The month is shifted because Calendar counts
        // months from 0. For example, (2024, 2) gives 29.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static DisplayMetrics getDisplayMetrics(Context ctx) {
        return ctx.getResources().getDisplayMetrics();
    }

    public static int dipToPx(Context ctx, float dip) {
        // Rounds to the nearest pixel: 10 dip at density 1.5 gives 15 px.
        return Math.round(dip * ctx.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context ctx, int dip) {
        return dipToPx(ctx, dip);
    }

    public static int pxToDp(Context ctx, int px) {
        return Math.round(px / ctx.getResources().getDisplayMetrics().density);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        // listFiles returns null for a plain file, which ends the recursion. Children are deleted
        // first, because a folder is only removed once it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    // 校验结果：空串表示通过，否则为提示文字
    public static String validatePhone(String phone) {
        return check(phone, "^1\\d{10}$", "请填写手机号码", "手机号码格式不正确");
    }

    public static String validateQq(String qq) {
        return check(qq, "^[1-9]\\d{4,11}$", "请填写QQ号码", "QQ号码格式不正确");
    }

    public static String validateEmail(String email) {
        return check(email, "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", "请填写邮箱", "邮箱格式不正确");
    }

    private static String check(String value, String regex, String emptyMessage, String wrongMessage) {
        // Blank or null input gets the empty-field message. Otherwise the trimmed text must match
        // the whole pattern, or the format message is returned.
        if (value == null || value.trim().length() == 0) {
            return emptyMessage;
        }
        return Pattern.matches(regex, value.trim()) ? "" : wrongMessage;
    }
}
