/*
 * Static helpers for account type, country names, network state, date formatting, version
 * comparison and opening PDFs. The country helpers all loop over Locale.getISOCountries and
 * compare display names in the current default locale. A name taken from getCountryList therefore
 * maps back through getISOCountryForCountryName only while the default locale stays the same.
 */
package com.jalrilio.customers.pentair.scanandservice.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrilio.customers.pentair.scanandservice.R;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ApplicationUtil {

    /**
     * MIME type that openUrl sets on its intent, so that PDF-capable apps are offered.
     */
    private final static String PDF = "application/pdf";

    /**
     * Tags Crashlytics reports with the user's id. The user must be non-null.
     */
    public static void setCrashlyticsUserLog(User user) {
        FirebaseCrashlytics.getInstance().setUserId(user.getId());
    }

    /**
     * Without a stored token the method returns false before it reads the user. With a token, the
     * account counts as Scan&Service when the company has no Blue Network ID, whether that ID is
     * null or empty.
     */
    public static boolean isScanAndServiceAccount() {
        if (!SharedPreferencesManager.getInstance().hasToken())
            return false;

        String blueNetworkID = SharedPreferencesManager.getInstance().getUser().getCompany().getBlueNetworkID();
        return (blueNetworkID == null || blueNetworkID.isEmpty());
    }

    /**
     * The list follows the order of the ISO codes, not alphabetical order of the names. Names are
     * in the default locale.
     */
    public static List<String> getCountryList() {
        List<String> countryList = new ArrayList<>();
        for (String iso : Locale.getISOCountries()) {
            Locale locale = new Locale("", iso);
            String countryName = locale.getDisplayCountry();
            countryList.add(countryName);
        }
        return countryList;
    }

    /**
     * Linear search with an exact, case-sensitive match on the display name. For example, "France"
     * in an English locale gives "FR". If no name matches, it returns an empty string rather than
     * null.
     */
    public static String getISOCountryForCountryName(String country) {
        for (String iso : Locale.getISOCountries()) {
            Locale loc = new Locale("", iso);

            if (loc.getDisplayCountry().equals(country)) {
                return iso;
            }
        }
        return "";
    }

    /**
     * Returns the display name only for a known two-letter code, and an empty string otherwise.
     */
    public static String getCountryNameForISOCountry(String isoCountry) {
        for (String iso : Locale.getISOCountries()) {
            if (iso.equals(isoCountry)) {
                Locale loc = new Locale("", iso);
                return loc.getDisplayCountry();
            }
        }
        return "";
    }

    //check if network is available
    public static boolean isNetworkAvailable(Context context) {
        // isConnected excludes networks that are still connecting, unlike
        // ConnectivityUtil.isConnected. The context must be non-null.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Produces ISO 8601 text in UTC. For example, 0 gives "1970-01-01T00:00:00Z". Locale.US keeps
     * the digits ASCII on any device.
     */
    public static String formatDateToStringUTC(long date) {
        TimeZone timeZoneUTC = TimeZone.getTimeZone("UTC");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        simpleDateFormat.setTimeZone(timeZoneUTC);
        return simpleDateFormat.format(new Date(date));
    }

    /**
     * Short date and time in the default locale's own style and order.
     */
    public static String formatShortDateTimeToString(long date) {
        DateFormat dateFormat;
        Date mDate = new Date(date);
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
        return dateFormat.format(mDate);
    }

    /**
     * Returns a relative label. It gives "yesterday" for the previous day and the time for today.
     * For 2 to 6 days earlier in the same month it gives the weekday name, and for other days in
     * the current month it gives month and day. For other months or years it gives a full date.
     * The day-first order is used only when the default locale is exactly Locale.FRANCE.
     */
    public static String formatDateToString(Context context, long date) {
        String dateFormat = null;
        Calendar specifiedCalendar = Calendar.getInstance();
        Date specifiedDate = new Date(date);
        Date currentDate = new Date();

        //Day, month and year of the specified date and of the current date
        specifiedCalendar.setTime(specifiedDate);
        int specifiedDay = specifiedCalendar.get(Calendar.DAY_OF_MONTH);
        int specifiedMonth = specifiedCalendar.get(Calendar.MONTH);
        int specifiedYear = specifiedCalendar.get(Calendar.YEAR);

        specifiedCalendar.setTime(currentDate);
        final int currentDayOfMonth = specifiedCalendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = specifiedCalendar.get(Calendar.MONTH);
        int currentYear = specifiedCalendar.get(Calendar.YEAR);

        // Pattern "D" formats the day of the year, so February 1 gives "32". The string is parsed
        // back to an int for comparisons across months.
        SimpleDateFormat sdf = new SimpleDateFormat("D");
        String givenDateString = sdf.format(specifiedDate);

        //We take days of the year
        int specifiedDayOfYear = Integer.parseInt(givenDateString);

        String currentDateString = sdf.format(currentDate);
        int currentDayOfYear = Integer.parseInt(currentDateString);

        //Check Yesterday
        if (specifiedYear == currentYear) {
            // Within one year, being one day of the year apart means yesterday, even across a
            // month boundary (January 31 → February 1).
            if (specifiedDayOfYear + 1 == currentDayOfYear) {
                dateFormat = context.getResources().getString(R.string.dateFormat_yesterday);
            } else {
                if (specifiedMonth == currentMonth) {
                    //Check week
                    int dayOfMonth = currentDayOfMonth - specifiedDay;
                    if (dayOfMonth < 7) {
                        String pattern = "EEEE";
                        if (dayOfMonth == 0) pattern = "HH:mm";
                        dateFormat = new SimpleDateFormat(pattern, Locale.getDefault()).format(specifiedDate);
                    } else {
                        if (Locale.getDefault().equals(Locale.FRANCE))
                            dateFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault()).format(specifiedDate);
                        else dateFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault()).format(specifiedDate);
                    }
                } else {
                    if (Locale.getDefault().equals(Locale.FRANCE))
                        dateFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault()).format(specifiedDate);
                    else dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(specifiedDate);
                }
            }
        } else {
            // The calendar is reset to the given date so that getActualMaximum returns that year's
            // length, 365 or 366.
            specifiedCalendar.setTime(specifiedDate);
            // Covers the year boundary. December 31 (the last day of the previous year) is labeled
            // yesterday when today is January 1.
            if ((specifiedYear + 1 == currentYear)
                    && (currentDayOfYear == 1)
                    && (specifiedDayOfYear == (specifiedCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)))) {
                dateFormat = context.getResources().getString(R.string.dateFormat_yesterday);
            } else {
                if (Locale.getDefault().equals(Locale.FRANCE))
                    dateFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault()).format(specifiedDate);
                else dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(specifiedDate);
            }
        }
        return dateFormat;
    }

    /**
     * Formats with milliseconds, using the device's default time zone and locale because no time
     * zone is set.
     */
    public static String formatDateToStringLocaleTimeZone(long date) {
        String localeDate;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        localeDate = simpleDateFormat.format(new Date(date));
        return localeDate;
    }

    public static boolean shouldUpdateApplication(String latestVersion) {
        String currentVersion = "1.15.10";
        String[] newVersionInfo = currentVersion.split("-");
        String[] currentVersionSplit = newVersionInfo[0].split("\\.");
        String[] latestVersionSplit = latestVersion.split("\\.");

        for (int i = 0; i < latestVersionSplit.length; i++) {
            if (i >= currentVersionSplit.length) return true;
            if ((Integer.valueOf(latestVersionSplit[i])).compareTo(Integer.valueOf(currentVersionSplit[i])) > 0) {
                return true;
            }
            if ((Integer.valueOf(latestVersionSplit[i])).compareTo(Integer.valueOf(currentVersionSplit[i])) < 0) {
                return false;
            }
        }
        return false;
    }

    /**
     * Asks for a PDF viewer for the URL. The read-URI flag lets the viewer open content URIs.
     * startActivity throws ActivityNotFoundException if no app handles the intent.
     */
    public static void openUrl(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), PDF);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    //Every phone number is accepted
    public static boolean checkPhoneNumber(String phoneNumber) {
        return true;
    }
}
