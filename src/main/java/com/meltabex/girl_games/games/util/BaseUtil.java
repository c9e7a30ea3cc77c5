/*
 * Shared helpers for the screens: a day/month/year date format, truncating a date to the start of
 * its day, and the dialog shown when a request to the promos service fails.
 */
package com.meltabex.girl_games.games.util;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BaseUtil {

    /**
     * E.g. the ISO date 2026-02-28 is shown as 28/02/2026.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Uses the default time zone; e.g. 14:35:10.250 on a day becomes 00:00:00.000 on that same
     * day.
     */
    public static Date setTimeToMidnight(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Returns the dialog without showing it, so callers must call show(); the OK button's null
     * listener means it only dismisses the dialog.
     */
    public static AlertDialog alertNoConnectionWithApi(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle("No connection")
                .setMessage("The promos server can't be reached.")
                .setPositiveButton("OK", null)
                .create();
    }
}
