package com.alterel.utils;

import com.alterel.AppTestBase;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TimeUtilsTest extends AppTestBase {

    private static final long MINUTE = 60 * 1000L;

    /** Noon on the 11th of January this year, so that a gap of a few days stays in this year. */
    private static long thisYear() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), Calendar.JANUARY, 11, 12, 0, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void matchTimeCountsTheGapFromTheServerClock() {
        long user = thisYear();
        assertEquals("A moment ago", TimeUtils.getLocalTimeMatch(user + 30 * 1000L, user));
        assertEquals("1 minute ago", TimeUtils.getLocalTimeMatch(user + MINUTE, user));
        assertEquals("5 minutes ago", TimeUtils.getLocalTimeMatch(user + 5 * MINUTE, user));
        assertEquals("2 hours ago", TimeUtils.getLocalTimeMatch(user + 125 * MINUTE, user));
        assertEquals("3 days ago", TimeUtils.getLocalTimeMatch(user + 3 * 24 * 60 * MINUTE, user));
        assertTrue(TimeUtils.getLocalTimeMatch(user + 8 * 24 * 60 * MINUTE, user).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("2001-02-03 04:05", TimeUtils.getLocalTimeMatch(user, new Date(101, 1, 3, 4, 5).getTime()));
    }

    @Test
    public void localTimeShowsTheHourTodayAndYesterday() {
        long user = thisYear();
        assertEquals(" 12:00", TimeUtils.getLocalTime(user + 60 * MINUTE, user));
        assertEquals("Yesterday 12:00", TimeUtils.getLocalTime(user + 24 * 60 * MINUTE, user));
        String full = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(user));
        assertEquals(full, TimeUtils.getLocalTime(user + 3 * 24 * 60 * MINUTE, user));
        // a month later, on the same day and on the next
        Calendar later = Calendar.getInstance();
        later.setTimeInMillis(user);
        later.add(Calendar.MONTH, 1);
        assertEquals(full, TimeUtils.getLocalTime(later.getTimeInMillis(), user));
        later.add(Calendar.DATE, 1);
        assertEquals(full, TimeUtils.getLocalTime(later.getTimeInMillis(), user));
    }

    @Test
    public void timeAgoAndParsing() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String fiveMinutesAgo = format.format(new Date(System.currentTimeMillis() - 5 * MINUTE - 1000));
        assertEquals("5 min ago", TimeUtils.showTimeAgo(fiveMinutesAgo));
        assertEquals("5 min ago", TimeUtils.showCreatedTime(fiveMinutesAgo, null));
        assertEquals(null, TimeUtils.showTimeAgo("yesterday"));
        assertEquals(0, TimeUtils.getLongTime("not a time"));
        assertEquals(thisYear() / 1000 * 1000, TimeUtils.getLongTime(TimeUtils.getStringTime(String.valueOf(thisYear()))));
        assertEquals("07", TimeUtils.pad(7));
        assertEquals("12", TimeUtils.pad(12));
    }
}
