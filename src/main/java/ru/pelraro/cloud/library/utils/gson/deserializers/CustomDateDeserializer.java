/*
 * Turns a JSON primitive into a Date by trying readings in a fixed order, and the first one that
 * succeeds wins. An empty string gives null. Exactly ten digits are read as epoch seconds, and any
 * other all-digit string is read as epoch milliseconds. Other text goes through the US medium
 * date-time format, then the device-default date-time format, then ISO 8601, and finally d-M-yyyy.
 * If none of these parses, the current time is returned instead of an error.
 */
package ru.pelraro.cloud.library.utils.gson.deserializers;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class CustomDateDeserializer implements JsonDeserializer<Date> {

    private DateFormat defaultDateFormat = DateFormat.getDateTimeInstance();
    private DateFormat usDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US);
    private SimpleDateFormat dayMonthYearFormat = new SimpleDateFormat("d-M-yyyy", Locale.getDefault());

    public static final Pattern digitsSuffixPattern = Pattern.compile("([0-9])+$");
    public static final Pattern digitsPattern = Pattern.compile("^([0-9])+$");
    public static final Pattern secondsPattern = Pattern.compile("^[0-9]{10}$");
    public static final Pattern decimalSuffixPattern = Pattern.compile("([0-9]*\\.?[0-9]+)$");

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        final String date = json.getAsString();

        if (TextUtils.isEmpty(date)) {
            return null;
        }

        // Ten digits are read as seconds, so "1600000000" becomes 1600000000 * 1000 ms. This check
        // must come before the next one, which would also accept ten digits.
        if (secondsPattern.matcher(date).matches()) {
            return new Date(json.getAsLong() * 1000);
        }

        // matches() anchors the whole string, so any all-digit value, such as the 13-digit
        // "1600000000000", is taken as milliseconds.
        if (digitsSuffixPattern.matcher(date).matches()) {
            return new Date(json.getAsLong());
        }

        try {
            return usDateFormat.parse(date);
        } catch (Exception e) {
            try {
                return defaultDateFormat.parse(date);
            } catch (Exception e1) {
                try {
                    // Only ParseException is caught at this step; the other steps catch any
                    // Exception.
                    return ISO8601Utils.parse(date, new ParsePosition(0));
                } catch (ParseException e2) {
                    try {
                        return dayMonthYearFormat.parse(date);
                    } catch (Exception e3) {
                        return new Date();
                    }

                }
            }
        }

    }
}
