/*
 * Checks file timestamps for values that look wrongly scaled, then reports or corrects them.
 * getInstance lazily creates one DefaultTimeValidator, wired to a listener that passes changed
 * records to DateFixer and reports each decision to Monitoring. The range checks use
 * FutureTimeUtils.farFutureMillis(). A value above that limit or below zero is out of range, and
 * one strictly between zero and the limit is in range, so zero and the limit itself are neither.
 * applyTimeRecord validates a record's timestamp and reports a new record only when the value
 * changed.
 */
package ru.pelraro.cloud.utils;

import ru.pelraro.cloud.analytics.Monitoring;
import ru.pelraro.cloud.models.snapshot.CloudFile;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public abstract class TimeValidator {
    private static volatile TimeValidator instance;
    /**
     * onSecondsAccepted reports a fixed date and onMillisAccepted a skipped one. The second runs
     * for every unchanged input, including in-range values.
     */
    private static final TimeValidatorListener defaultListener =
            new TimeValidatorListener() {
                @Override
                public void onRecordChanged(TimeRecord timeRecord) {
                    DateFixer.getInstance().fixFileDate(timeRecord);
                }

                @Override
                public void onSecondsAccepted(long timeInMillis, String description) {
                    Monitoring.reportCorruptedDateFixed(description);
                }

                @Override
                public void onMillisAccepted(long timeInMillis, String description) {
                    Monitoring.reportCorruptedDateSkipped(description);
                }
            };

    static boolean isTimeOutOfRange(long time) {
        return isOutOfBounds(time);
    }

    static boolean isTimeInRange(long time) {
        return isInBounds(time);
    }

    public static TimeRecord toTimeRecord(CloudFile file) {
        // Maps name to key, size.intValue() to version, date to timestamp and hash to payload.
        // file.size and file.date must not be null.
        return new TimeRecord(file.name, file.size.intValue(), file.date.getTime(), file.hash);
    }

    public static TimeRecord createTimeRecord(String key, int version, long timestamp, byte[] payload) {
        return new TimeRecord(key, version, timestamp, payload);
    }

    public static TimeValidator getInstance() {
        TimeValidator result = instance;
        if (result == null) {
            synchronized (TimeValidator.class) {
                result = instance;
                if (result == null) {
                    instance = result = new DefaultTimeValidator(defaultListener);
                }
            }
        }
        return result;
    }

    private static boolean isOutOfBounds(long time) {
        return time > FutureTimeUtils.farFutureMillis() || time < 0;
    }

    private static boolean isInBounds(long time) {
        return time > 0 && time < FutureTimeUtils.farFutureMillis();
    }

    /**
     * The seconds value wins when, multiplied by 1000, it is in range. Otherwise an in-range
     * millis value is used, or else 0. For example, seconds 0 gives 0 ms, which fails the strict
     * lower bound, so the millis argument decides.
     */
    public static long pickValidTime(long timeInMillis, long timeInSeconds) {
        long timeInMillisFromSeconds = timeInSeconds * 1000;
        if (isInBounds(timeInMillisFromSeconds)) {
            return timeInMillisFromSeconds;
        }
        if (isInBounds(timeInMillis)) {
            return timeInMillis;
        }
        return 0;
    }

    public abstract long applyTimeRecord(TimeRecord record, String info);

    public abstract long validateTime(long time, String info);

    public abstract boolean isAllowed(long millisTimestamp);

    private static final class DefaultTimeValidator extends TimeValidator {
        private final TimeValidatorListener listener;

        private boolean isRemoteEnabled() {
            return RemoteParams.getInstance().isDateFixEnabled();
        }

        private long toSeconds(long timeInMillis) {
            return timeInMillis / 1000;
        }

        @Override
        public long applyTimeRecord(TimeRecord record, String info) {
            long timeInMillis = record.timestamp;
            long result = validateTime(timeInMillis, info);
            if (result != timeInMillis) {
                // The replacement record keeps the key, version and payload and changes only the
                // timestamp.
                listener.onRecordChanged(createTimeRecord(record.key, record.version, result, record.payload));
            }
            return result;
        }

        /**
         * If the input is out of range and dividing by 1000 gives an in-range value, the input is
         * treated as mistakenly scaled and the divided value is returned. Otherwise the
         * input is returned unchanged.
         */
        @Override
        public long validateTime(long timeInMillis, String description) {
            long timeInSeconds = toSeconds(timeInMillis);
            // An input of 0, or exactly the limit, is not out of range, so it is returned
            // unchanged and reported as accepted millis.
            if (isTimeOutOfRange(timeInMillis) && isTimeInRange(timeInSeconds)) {
                listener.onSecondsAccepted(timeInMillis, description);
                return timeInSeconds;
            }
            listener.onMillisAccepted(timeInMillis, description);
            return timeInMillis;
        }

        @Override
        public boolean isAllowed(long millisTimestamp) {
            // While the remote date-fix flag is off, nothing is allowed. With it on, only
            // out-of-range timestamps are allowed.
            if (!isRemoteEnabled()) {
                return false;
            }
            return isTimeOutOfRange(millisTimestamp);
        }

        private DefaultTimeValidator(TimeValidatorListener listener) {
            this.listener = listener;
        }
    }

    private interface TimeValidatorListener {
        void onRecordChanged(TimeRecord timeRecord);

        void onSecondsAccepted(long timeInMillis, String description);

        void onMillisAccepted(long timeInMillis, String description);
    }

    public static final class TimeRecord {
        public final String key;
        public final int version;
        public final long timestamp;
        /**
         * The array reference is stored as given, so the record shares the array with the caller.
         */
        public final byte[] payload;

        protected TimeRecord(String key, int version, long millisTimestamp, byte[] payload) {
            this.key = key;
            this.version = version;
            this.timestamp = millisTimestamp;
            this.payload = payload;
        }
    }
}
