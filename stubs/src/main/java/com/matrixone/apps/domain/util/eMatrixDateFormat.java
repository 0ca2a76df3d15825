// Stand-in for the platform's eMatrixDateFormat: dates as the data file writes them, M/d/yyyy h:mm:ss a, in UTC.
package com.matrixone.apps.domain.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class eMatrixDateFormat {
    public static Date getJavaDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + date, e);
        }
    }
}
