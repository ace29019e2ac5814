/*
 * Converts between dates and the string forms used in event JSON: a plain yyyy-MM-dd day,
 * epoch-millisecond numbers, and a millisecond timestamp with a numeric zone offset. Parse
 * failures give null rather than an exception.
 */
package com.valsafen.android.internal.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class DateUtil {

    /**
     * One shared instance serves both createDate and createDateString, so both use the same
     * pattern.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    public static Calendar parseSimpleDateStringToCalendar(String jsonDate) {
        if (jsonDate == null) { return null; }
        SimpleDateFormat dateFormatISO8601 = new SimpleDateFormat("yyyy-MM-dd");
        Date finalDate = null;
        try {
            finalDate = dateFormatISO8601.parse(jsonDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (finalDate == null) { return null; }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(finalDate);
        return calendar;
    }

    public static Date parseDate(String jsonDate) {
        // Only the literal text "null" is treated as no date.
        if (jsonDate.equals("null")) return null;
        // BigDecimal also takes fractions and exponents, and longValue drops the fraction:
        // "1500.7" and "1.5007E3" both give 1500 ms.
        BigDecimal decimal = new BigDecimal(jsonDate);
        return new Date(decimal.longValue());
    }

    public static Date extractEventDate(JSONObject eventData) {
        ExceptionPrintingJSONObject jsonWrapper = new ExceptionPrintingJSONObject(eventData);
        String date = jsonWrapper.getString("date");
        return createDate(date);
    }

    @Nullable
    public static Date createDate(@NonNull String date) {
        try {
            // A literal Z for UTC is rewritten to +0000 so the Z pattern letter can read it; every
            // Z in the string is replaced.
            return DATE_FORMAT.parse(date.replace("Z", "+0000"));
        } catch (ParseException e) {
            return null;
        }
    }

    public static String createDateString(@NonNull Date date) {
        return DATE_FORMAT.format(date);
    }

    public static String stringifyDate(Date date) {
        // Produces JavaScript source text, for example "new Date(1500)" for 1500 ms.
        return "new Date(" + date.getTime() + ")";
    }
}
