/*
 * Holds three preference key names, each also exposed under a badge alias, together with stateless
 * static helpers. These give year and month titles, StatPeriod ranges for the year, quarter and
 * month around a date, directory creation and asset copying. AppUtils and DateHelper do the date
 * arithmetic and formatting.
 */
package com.renmevo.littlestore;

import android.content.Context;

import com.moneywise.common.utils.AppUtils;
import com.moneywise.common.utils.DateHelper;
import com.moneywise.common.utils.DateParts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Preference keys of the "new function" badges, with the period, title and file helpers the
 * overview, date bar and share screens use.
 */
public class PreferenceKeys {
    // 推荐(503)、导出(404)、设置中的成本算法(502)是否已查看；行徽标读取的是同一个键
    public static final String KEY_SHARE_VIEWED = "share_viewed";
    public static final String KEY_EXPORT_VIEWED = "export_viewed";
    public static final String KEY_ALGORITHM_VIEWED = "algorithm_viewed";
    public static final String KEY_BADGE_ITEM_503 = KEY_SHARE_VIEWED;
    public static final String KEY_BADGE_ITEM_404 = KEY_EXPORT_VIEWED;
    public static final String KEY_BADGE_ITEM_502 = KEY_ALGORITHM_VIEWED;

    public static String formatYear(Date date) {
        // Gives the four-digit year followed by 年.
        return AppUtils.formatDate("yyyy年", date);
    }

    public static String formatMonth(Date date) {
        return AppUtils.formatDate("yyyy年MM月", date);
    }

    public static StatPeriod getYearPeriod(Date date) {
        int year = DateHelper.split(date).getYear();
        return new StatPeriod(DateHelper.makeDate(year, 1, 1), DateHelper.makeDate(year, 12, 31));
    }

    public static StatPeriod getQuarterPeriod(Date date) {
        DateParts parts = DateHelper.split(date);
        // This needs quarters numbered 1 to 4, since quarter times three is the quarter's last
        // month. Quarter 3 gives month 9, so the period runs from the first of month 7 to the last
        // day of month 9, as AppUtils counts it.
        int lastMonth = parts.getQuarter() * 3;
        Date start = DateHelper.makeDate(parts.getYear(), lastMonth - 2, 1);
        int days = AppUtils.getDaysInMonth(parts.getYear(), lastMonth);
        return new StatPeriod(start, DateHelper.makeDate(parts.getYear(), lastMonth, days));
    }

    public static StatPeriod getMonthPeriod(Date date) {
        DateParts parts = DateHelper.split(date);
        // Ends on the day count that DateParts reports for the date's month.
        return new StatPeriod(DateHelper.makeDate(parts.getYear(), parts.getMonth(), 1),
                DateHelper.makeDate(parts.getYear(), parts.getMonth(), parts.getDayCountOfMonth()));
    }

    public static void makeDirs(String path) {
        // Missing parent directories are created as well.
        new File(path).mkdirs();
    }

    /** Copies the asset file to the given file path; nothing is written when the asset is missing. */
    public static void copyAsset(Context context, String assetName, String destPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            // Opening the destination creates the file or truncates it.
            out = new FileOutputStream(destPath);
            // Copies 4096 bytes at a time; at end of stream read returns -1 and the loop ends.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On a failed open or copy, the file at the destination path is deleted so no partial
            // copy stays behind.
            new File(destPath).delete();
        } finally {
            // Each stream is closed only if it was opened, and close errors are swallowed.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
            }
        }
    }
}
