/*
 * Converts between the Gregorian fields this calendar keeps and Persian dates by counting days.
 * toPersian turns the Gregorian date into a day count and splits it into 33-year, 4-year and
 * single-year spans. setPersianDate runs the reverse, through 400-, 100-, 4- and 1-year Gregorian
 * spans. Each getter recomputes the date from the current fields.
 */
package com.vallafen.component.persian_calendar;

import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A GregorianCalendar that also reads and sets its date in the Persian (Jalali) calendar. Persian
 * months are zero-based, as Calendar's are.
 */
public class PersianCalendar extends GregorianCalendar {

    /**
     * Days before each month in a common year; February's leap day comes from the leap counts
     * instead.
     */
    private static final int[] GREGORIAN_DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    public PersianCalendar() {
        super();
    }

    public PersianCalendar(long millis) {
        super();
        setTimeInMillis(millis);
    }

    public int getPersianYear() {
        return toPersian()[0];
    }

    public int getPersianMonth() {
        return toPersian()[1];
    }

    public int getPersianDay() {
        return toPersian()[2];
    }

    /**
     * Sets the date to the Persian year, zero-based month and day; the time of day stays.
     */
    public void setPersianDate(int year, int month, int day) {
        // Example: 1403, month 0, day 1 gives 739330 days. That splits into 2000 + 4·6 = 2024 with
        // 79 days left, which is day of year 80, 20 March 2024.
        long days = -355668 + 365L * (year + 1595) + ((year + 1595) / 33) * 8 + (((year + 1595) % 33) + 3) / 4
                + day + (month < 6 ? month * 31 : (month - 6) * 30 + 186);
        int gy = (int) (400 * (days / 146097));
        days %= 146097;
        // The cycle's first century is one day longer, so later centuries are counted off after a
        // one-day shift.
        if (days > 36524) {
            gy += 100 * (--days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        // The first year of each 1461-day span has 366 days, hence the subtracted day.
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        set(gy, JANUARY, 1);
        set(DAY_OF_YEAR, (int) days + 1);
    }

    /**
     * The Persian date and time as yyyy/MM/dd HH:mm.
     */
    public String getPersianLongDateTime() {
        int[] date = toPersian();
        // Locale.US keeps the digits ASCII; the month is shown one-based.
        return String.format(Locale.US, "%04d/%02d/%02d %02d:%02d", date[0], date[1] + 1, date[2], get(HOUR_OF_DAY), get(MINUTE));
    }

    /**
     * Example: 20 March 2024 gives 1094997 days. Ninety spans of 12053 reach 1375, and seven spans
     * of 1461 reach 1403 with 0 days left, giving 1403, month 0, day 1.
     */
    private int[] toPersian() {
        int gy = get(YEAR), gm = get(MONTH) + 1, gd = get(DAY_OF_MONTH);
        // From March on, gy + 1 is used in the leap counts so that this year's leap day is
        // included.
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + GREGORIAN_DAYS_BEFORE_MONTH[gm - 1];
        int jy = (int) (-1595 + 33 * (days / 12053));
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // Six 31-day months fill the first 186 days; the remaining months have 30 days.
        if (days < 186) return new int[]{jy, (int) days / 31, 1 + (int) days % 31};
        return new int[]{jy, 6 + (int) (days - 186) / 30, 1 + (int) (days - 186) % 30};
    }
}
