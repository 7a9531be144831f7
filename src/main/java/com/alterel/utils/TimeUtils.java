/*
 * Turns timestamps and "yyyy-MM-dd HH:mm:ss" strings into display text, either as absolute dates
 * or as relative phrases such as minutes or hours ago. The relative phrases come from string and
 * plural resources read through mContext. showCreatedTime and showTimeAgo measure the gap against
 * the device clock. getLocalTimeMatch measures it against a caller-supplied current time but
 * decides "same year" from the device clock. Each relative branch applies only when the date falls
 * in the current year, and otherwise the full formatted text is returned.
 */
package com.alterel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alterel.app.BaseApplication;
import com.amoren.online.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time-related, such as Date, Time etc
 */
public class TimeUtils {

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Captured once, when the class loads. BaseApplication must therefore have a context before
     * TimeUtils is first used.
     */
    public static Context mContext = BaseApplication.getAppContext();

    public static String getCurrentDate() {
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String getCurrentTime() {
        return timeFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Compares the date, characters 0 to 10 of "yyyy-MM-dd HH:mm". On the same date
     * substring(10) keeps " HH:mm" with its leading space. "Yesterday" needs the same month and
     * day + 1 == today, so day 31 against day 1 falls through to the full text.
     */
    public static String getLocalTime(long currentTime, long userTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String result = dateFormat.format(new Date(userTime));
        // Characters 8 to 10 of "yyyy-MM-dd HH:mm" are the day of the month. For example, userDay
        // 14 and currentDay 15 in the same "yyyy-MM" give "Yesterday 09:30".
        String userDayStr = result.substring(8, 10);
        String currentDateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(currentTime));
        String currentDayStr = currentDateStr.substring(8, 10);
        if (result.substring(0, 10).equals(currentDateStr.substring(0, 10))) {
            result = result.substring(10);
        } else {
            int userDay = Integer.parseInt(userDayStr);
            int currentDay = Integer.parseInt(currentDayStr);
            // The 0 to 7 prefix is "yyyy-MM", so both the year and the month must match.
            if ((userDay + 1) == currentDay && result.substring(0, 7).equals(currentDateStr.substring(0, 7))) {
                result = "Yesterday" + result.substring(10);
            }
        }
        return result;
    }

    /**
     * A different year on the device clock returns the full "yyyy-MM-dd HH:mm" text. Otherwise the
     * gap is measured against currentTime, and a negative gap counts as "moment ago".
     */
    public static String getLocalTimeMatch(long currentTime, long userTime) {
        LogUtil.e("timedebug", "date = " + userTime);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date date = new Date(userTime);
        String result = dateFormat.format(date);
        LogUtil.v("SimpleDateFormat", result);
        // Date.getYear counts years from 1900. Only the calendar year is compared, so a time from
        // late last year skips every relative phrase.
        if (date.getYear() == new Date().getYear()) {
            // sys time get from server
            LogUtil.e("timedebug", "serverSysTime = " + currentTime);
            long timeDiff = currentTime - userTime;
            LogUtil.e("timedebug", "timeDiff = " + timeDiff);
            // For example, a timeDiff of 150000 ms is not under 60000, so it falls in the minute
            // branch and gives min 2.
            if (timeDiff < 60 * 1000l) {
                // less than 1 minute
                result = mContext.getString(R.string.moment_ago);
            } else if (timeDiff >= 60 * 1000l && timeDiff < 60 * 60 * 1000l) {
                // 1 minute ~ 1 hour
                int min = (int) (timeDiff / 1000 / 60);
                // The count is joined to the plural text with no separator. The plural form is
                // chosen by the same min value.
                result = min + mContext.getResources().getQuantityString(R.plurals.minutes_ago, min);
            } else if (timeDiff >= 60 * 60 * 1000l && timeDiff < 24 * 60 * 60 * 1000l) {
                // 1 hour ~ 24 hours
                int hour = (int) (timeDiff / 1000 / 60 / 60);
                result = hour + mContext.getResources().getQuantityString(R.plurals.hours_ago, hour);
            } else if (timeDiff >= 24 * 60 * 60 * 1000l && timeDiff < 7 * 24 * 60 * 60 * 1000l) {
                // 1 day ~ 7 days
                int day = (int) (timeDiff / 1000 / 60 / 60 / 24);
                result = day + mContext.getResources().getQuantityString(R.plurals.days_ago, day);
            } else {
                // at least a week
                long currentTimeInMillis = System.currentTimeMillis();
                // Device now minus a server-based gap equals userTime only when the device and
                // server clocks agree. The output is "MM-dd HH:mm".
                long time = currentTimeInMillis - timeDiff;
                Date shownDate = new Date(time);
                result = pad(shownDate.getMonth() + 1) + "-" + pad(shownDate.getDate()) + " " + pad(shownDate.getHours()) + ":"
                        + pad(shownDate.getMinutes());
            }
        }
        LogUtil.e("timedebug", "result = " + result);
        return result;
    }

    /**
     * Yields 0 when parsing fails, including for null or badly formatted text, because the
     * exception is caught and only printed.
     */
    public static long getLongTime(String time) {
        long returnVal = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date = formatter.parse(time);
            returnVal = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnVal;
    }

    public static String getStringTime(String timeMillis) {
        // Uses the default locale, unlike timeFormat, which is fixed to English.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // timeMillis must be epoch milliseconds as decimal text. A NumberFormatException is not
        // caught here.
        return sdf.format(new Date(Long.valueOf(timeMillis)));
    }

    /**
     * Puts a leading zero on single-digit values, so 7 becomes "07" and 12 stays "12".
     */
    public static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Parsing always expects "yyyy-MM-dd HH:mm:ss". format shapes only the returned text, and the
     * result is null if parsing fails.
     */
    public static String showCreatedTime(String createdTime, String format) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm";
        }
        String result = null;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createdTime);
            // This text is returned unchanged for other years. It also feeds the substring(11) in
            // the over-24-hours branch, which assumes the time starts at index 11. A shorter
            // custom format throws there, the exception is caught, and this formatted text is
            // kept.
            result = new SimpleDateFormat(format).format(date);
            Date nowDate = new Date();
            if (date.getYear() == nowDate.getYear()) {
                long timeDiff = nowDate.getTime() - date.getTime();
                if (timeDiff < 60 * 1000l) {
                    // less than 1 minute
                    result = mContext.getString(R.string.moment_ago);
                } else if (timeDiff >= 60 * 1000l && timeDiff < 60 * 60 * 1000l) {
                    // 1 minute ~ 1 hour
                    result = (timeDiff / 1000 / 60) + mContext.getString(R.string.min_ago);
                } else if (timeDiff >= 60 * 60 * 1000l && timeDiff <= 24 * 60 * 60 * 1000l) {
                    // 1 hour ~ 24 hours
                    result = (timeDiff / 1000 / 60 / 60) + mContext.getString(R.string.hour_ago);
                } else {
                    // more than 24 hours
                    result = pad(date.getMonth() + 1) + "-" + pad(date.getDate()) + " " + result.substring(11);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Works like showCreatedTime with the output fixed to "yyyy-MM-dd HH:mm", plus a days bucket
     * below 7 days. For example, a 90-minute gap gives 1 with hour_ago, and 3 days gives 3 with
     * day_ago. A parse failure returns null.
     */
    public static String showTimeAgo(String createdTime) {
        String result = null;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createdTime);
            result = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
            LogUtil.v("SimpleDateFormat", result);
            Date nowDate = new Date();
            if (date.getYear() == nowDate.getYear()) {
                long timeDiff = nowDate.getTime() - date.getTime();
                if (timeDiff < 60 * 1000l) {
                    result = mContext.getString(R.string.moment_ago);
                } else if (timeDiff >= 60 * 1000l && timeDiff < 60 * 60 * 1000l) {
                    result = (timeDiff / 1000 / 60) + mContext.getString(R.string.min_ago);
                } else if (timeDiff >= 60 * 60 * 1000l && timeDiff < 24 * 60 * 60 * 1000l) {
                    result = (timeDiff / 1000 / 60 / 60) + mContext.getString(R.string.hour_ago);
                } else if (timeDiff >= 24 * 60 * 60 * 1000l && timeDiff < 7 * 24 * 60 * 60 * 1000l) {
                    result = (timeDiff / 1000 / 60 / 60 / 24) + mContext.getString(R.string.day_ago);
                } else {
                    // substring(11) of "yyyy-MM-dd HH:mm" is "HH:mm", so a week or more this year
                    // shows as "MM-dd HH:mm".
                    result = pad(date.getMonth() + 1) + "-" + pad(date.getDate()) + " " + result.substring(11);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
