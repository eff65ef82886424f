/*
 * Reads selected EXIF tags from an image file into a serializable ExifInfo: capture time, camera
 * make and model, pixel dimensions, a megapixel label and GPS coordinates. The capture time passes
 * through formatExifTime, which parses the EXIF text, lets TimeValidator adjust it when allowed,
 * and keeps only hours and minutes.
 */
package ru.pelraro.cloud.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.pelraro.cloud.R;

public class ExifUtils {

    /**
     * Fields stay null when the image lacks the matching tag; dateTime holds only the formatted
     * hour and minute.
     */
    public static class ExifInfo implements Serializable {
        public String dateTime;
        public double[] latLong;
        public String make;
        public String model;
        public String pixelWidth;
        public String pixelHeight;
        public String megapixels;
    }

    private ExifUtils() {
    }

    public static String getExifDateTime(ExifInterface exif) {
        // Only the original capture time tag is read, so an image without it gets a null dateTime.
        String exifDateTime = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
        if (exifDateTime == null) {
            return null;
        }
        return formatExifTime(exifDateTime);
    }

    public static String formatExifTime(String exifDateTime) {
        if (exifDateTime == null) {
            return null;
        }
        @SuppressLint({"SimpleDateFormat"})
        DateFormat format = new SimpleDateFormat("yyyy:MM:DD HH:mm:ss", Locale.getDefault());
        @SuppressLint({"SimpleDateFormat"})
        DateFormat outFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            long time = format.parse(exifDateTime).getTime();
            // The parsed millisecond time is replaced by TimeValidator's result only when
            // isAllowed accepts it.
            TimeValidator validator = TimeValidator.getInstance();
            if (validator.isAllowed(time)) {
                time = validator.validateTime(time, "exif_util");
            }
            // The output keeps only the hour and minute, rendered in the default time zone.
            return outFormat.format(new Date(time));
        } catch (ParseException e) {
            // An unparseable EXIF string gives null rather than an exception.
            e.printStackTrace();
            return null;
        }
    }

    public static ExifInfo readExifInfo(Context context, String imagePath) throws IOException {
        ExifInfo exifInfo = new ExifInfo();
        // The constructor throws IOException when the file cannot be read.
        ExifInterface exif = new ExifInterface(imagePath);
        exifInfo.dateTime = getExifDateTime(exif);
        exifInfo.make = exif.getAttribute(ExifInterface.TAG_MAKE);
        exifInfo.model = exif.getAttribute(ExifInterface.TAG_MODEL);
        exifInfo.pixelWidth = exif.getAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION);
        exifInfo.pixelHeight = exif.getAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION);
        exifInfo.megapixels = null;
        if (exifInfo.pixelWidth != null && exifInfo.pixelHeight != null) {
            // The cast makes the product a double, so large dimensions cannot overflow int; 4000
            // by 3000 gives 12000000 / 1e6 * 100 = 1200, which is rounded and divided by 100 to
            // give "12.0", then a non-breaking space and the unit string. A non-numeric dimension
            // makes Integer.valueOf throw.
            exifInfo.megapixels = String.valueOf(Math.round((double) Integer.valueOf(exifInfo.pixelWidth) * Integer.valueOf(exifInfo.pixelHeight) / 1000000d * 100d) / 100d) + "\u00A0" + context.getResources().getString(R.string.exif_megapixel);
        }
        // getLatLong returns null when the image has no usable GPS tags.
        exifInfo.latLong = exif.getLatLong();
        return exifInfo;
    }
}
