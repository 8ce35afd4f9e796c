package com.jalrilio.openbleam.services.common.utils;

import android.content.Context;

import com.jalrilio.openbleam.services.common.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Date helper methods.
 */
public class DateUtils {

    public static final String UTC_ISO_8601_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String UTC_RFC2616_FULL_DATE_DATE_FORMAT = "EEE, d MMM yyyy HH:mm:ss 'GMT'";
    /**
     * Only the zone is shared. Formatters are created per call because SimpleDateFormat is not
     * thread-safe.
     */
    private static TimeZone UTC_TIMEZONE = TimeZone.getTimeZone("UTC");

    /**
     * Returns the given date formatted in UTC with the given pattern
     */
    private static String getUtcDateTime(String dateFormat, Date date) {
        // Uses Locale.US, so digits, day and month names keep the machine-readable format whatever
        // the device language.
        DateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.US);
        dateFormatter.setTimeZone(UTC_TIMEZONE);
        return dateFormatter.format(date);
    }

    /**
     * Returns the current date time UTC (ISO 8601) as an ISO 8601 string format: yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
     */
    public static String getUtcDateTime() {
        // Example output: "2015-08-05T14:02:02.231Z". The literal 'Z' is correct only because the
        // zone is forced to UTC.
        return getUtcDateTime(UTC_ISO_8601_DATE_FORMAT, new Date());
    }

    /**
     * Returns the date time UTC (ISO 8601) from string.
     * <p>WARNING: doesn't support dates with a timezone offset.</p>
     * @param date the ISO 8601 date time
     * @return the date time UTC (ISO 8601) as an ISO 8601 date, or null if it cannot be parsed
     * @see DateUtils#convertUtcDateTimeToDate(String)
     */
    @Deprecated
    public static Date getUtcStringToDate(String date) {
        Utils.checkNotNull(date, "date parameter cannot be null");
        DateFormat formater = new SimpleDateFormat(UTC_ISO_8601_DATE_FORMAT, Locale.getDefault());
        formater.setTimeZone(UTC_TIMEZONE);
        try {
            // Input must match the pattern exactly, milliseconds included. Any mismatch returns
            // null instead of throwing.
            return formater.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Returns the date from an UTC ISO 8601 string format
     * @param date the UTC ISO 8601 string format e.g: "2015-08-05T14:02:02.231Z"
     * @return the date
     */
    public static Date convertUtcDateTimeToDate(String date) {
        Utils.checkNotNull(date, "date parameter cannot be null");

        // Joda accepts any ISO 8601 form, offsets included. The resulting Date is an instant, so
        // its value does not depend on a zone.
        DateTime dateTime = new DateTime(date);
        dateTime.withZone(DateTimeZone.UTC);

        return dateTime.toDate();
    }

    /**
     * Returns the date formatted in UTC with the given pattern,
     * e.g. {@link #UTC_RFC2616_FULL_DATE_DATE_FORMAT}.
     *
     * @param dateFormat the pattern
     * @param date the date
     * @return the string
     */
    public static String getGMTDate(String dateFormat, Date date ) {
        return getUtcDateTime(dateFormat, date);
    }

    /**
     * Return the default human readable date and time (locale specific medium style)
     * @param date the date
     * @param locale the locale (use Locale.getDefault() if null)
     * @return the formatted date
     */
    public static String getDefaultDateFormat(Date date, Locale locale) {
        Utils.checkNotNull(date, "date parameter cannot be null");
        // A null locale falls back to the device default.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale).format(date);
    }

    /**
     * Date interval.
     */
    public enum DateDelayInterval {
        today(R.string.date_today),
        yesterday(R.string.date_yesterday),
        last_7_days(R.string.date_last_7_days),
        this_month(R.string.date_this_month),
        this_year(R.string.date_this_year),
        previous_year(R.string.date_previous_years);

        private int resId;

        DateDelayInterval(int resId) {
            this.resId = resId;
        }

        /**
         * Localized label for the bucket that date falls in, relative to the current device time
         * and zone.
         */
        public static String getStringDateInterval(Context context, Date date) {
            return context.getString(get(date).resId);
        }

        /**
         * Checks run in this order: other year gives previous_year, day-of-year one earlier gives
         * yesterday, other month gives this_year, then same-month rules. Checking yesterday first
         * keeps March 31 seen on April 1 as yesterday rather than this_year. Dec 31 seen on Jan 1
         * gives previous_year.
         */
        private static DateDelayInterval get(Date date) {


            Calendar c = Calendar.getInstance();
            Date now = new Date();

            c.setTime(date);
            int day = c.get(Calendar.DAY_OF_MONTH);
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);

            c.setTime(now);
            int currentDay = c.get(Calendar.DAY_OF_MONTH);
            int currentMonth = c.get(Calendar.MONTH);
            int currentYear = c.get(Calendar.YEAR);


            // "D" formats day of year, 1 to 366.
            SimpleDateFormat dayOfYear = new SimpleDateFormat("D", Locale.getDefault());
            int dayOfYear1 = Integer.parseInt(dayOfYear.format(date));
            int dayOfYear2 = Integer.parseInt(dayOfYear.format(now));
            // Day-of-month difference, used only when month and year match. Example: 3 gives
            // last_7_days, 0 gives today, 9 gives this_month. A later day this month gives a
            // negative value, which lands in last_7_days.
            int diffInDays = currentDay - day;

            if (year == currentYear) {

                if (dayOfYear1 + 1 == dayOfYear2)
                    return yesterday;

                if (month != currentMonth) {
                    return this_year;
                }

                if (diffInDays < 7) {
                    if (diffInDays == 0)
                        return today;

                    return last_7_days;
                }
                return this_month;
            }
            return previous_year;
        }
    }

    /**
     * Try to return the date in a human readable format (string)
     * @param ctx the context
     * @param date the date
     * @return the human readable format date
     */
    public static String getFormattedDate(Context ctx, Date date) {
        Calendar c = Calendar.getInstance();
        Date now = new Date();

        c.setTime(date);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        c.setTime(now);
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        int currentMonth = c.get(Calendar.MONTH);
        int currentYear = c.get(Calendar.YEAR);

        SimpleDateFormat dayOfYear = new SimpleDateFormat("D");
        int dayOfYear1 = Integer.parseInt(dayOfYear.format(date));
        int dayOfYear2 = Integer.parseInt(dayOfYear.format(now));
        int diffInDays = currentDay - day;

        if (year == currentYear) {

            if (dayOfYear1 + 1 == dayOfYear2) {
                return ctx.getResources().getString(R.string.date_yesterday);
            }
        } else {
            // Resets the calendar to the date's own year, so getActualMaximum gives 366 for leap
            // years and Dec 31 is matched correctly.
            c.setTime(date);

            if (year + 1 == currentYear) {

                // Handles yesterday across a year boundary: Dec 31 seen on Jan 1.
                if (dayOfYear2 == 1 && dayOfYear1 == c.getActualMaximum(Calendar.DAY_OF_YEAR)) {
                    return ctx.getResources().getString(R.string.date_yesterday);
                }
            }
        }

        if (year == currentYear) {

            if (month == currentMonth) {


                if (diffInDays < 7) {
                    if (diffInDays == 0)
                        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
                    return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
                }

                // Locale.FRANCE matches fr_FR only. Other French locales get the month-first
                // pattern.
                if (Locale.getDefault().equals(Locale.FRANCE)) {
                    return new SimpleDateFormat("dd MMMM", Locale.getDefault()).format(date);
                }
                return new SimpleDateFormat("MMMM dd", Locale.getDefault()).format(date);
            }
            if (Locale.getDefault().equals(Locale.FRANCE)) {
                return new SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault()).format(date);
            }
            return new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(date);
        }
        if (Locale.getDefault().equals(Locale.FRANCE)) {
            return new SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(date);
    }

}
