/*
 * Handles reports about server files whose dates go through a fix flow. A lazily created singleton
 * forwards success and failure notifications to a fixed listener, which counts the outcome with
 * Monitoring and sends a detailed report through Analytics as a crash report. fixFileDate is gated
 * by isEnabled; when enabled it hands the record to CloudServiceHelper as a state event. Each
 * report text combines the record's key, version, timestamp and a hex hash of its payload.
 */
package ru.pelraro.cloud.utils;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.Monitoring;
import ru.pelraro.cloud.service.CloudServiceHelper;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public final class DateFixer {
    /**
     * Used by the singleton; each callback first counts the outcome under the "file_on_server"
     * tag, then sends the full report.
     */
    private static final FixListener defaultListener = new FixListener() {
        @Override
        public void onFailure(TimeValidator.TimeRecord data, Exception e) {
            Monitoring.reportCorruptedDateSkipped("file_on_server");
            reportFailure(data, e);
        }

        @Override
        public void onSuccess(TimeValidator.TimeRecord data) {
            Monitoring.reportCorruptedDateFixed("file_on_server");
            reportSuccess(data);
        }
    };

    static void reportFailure(TimeValidator.TimeRecord data, Exception e) {
        sendFailureReport(data, e);
    }

    static void reportSuccess(TimeValidator.TimeRecord data) {
        sendSuccessReport(data);
    }

    private interface FixListener {
        void onFailure(TimeValidator.TimeRecord data, Exception e);

        void onSuccess(TimeValidator.TimeRecord data);
    }

    private final FixListener listener;

    private static volatile DateFixer instance;

    private DateFixer(FixListener listener) {
        this.listener = listener;
    }

    /**
     * The record's version appears under the "Size" label, and the payload appears only as the hex
     * string from SHA1.SHA1toSecretHEXString.
     */
    private static String describeFile(TimeValidator.TimeRecord data) {
        return new StringBuilder()
                .append("Path: ")
                .append(data.key)
                .append(" Size: ")
                .append(data.version)
                .append(" Date: ")
                .append(data.timestamp)
                .append(" Sha1: ")
                .append(SHA1.SHA1toSecretHEXString(data.payload))
                .toString();
    }

    /**
     * Returns a constant false, so fixFileDate always logs and returns without sending a state
     * event.
     */
    public static boolean isEnabled() {
        boolean enabled = false;
        return enabled;
    }

    /**
     * Double-checked locking: the volatile field and the second read inside the lock mean only one
     * instance is created and other threads see it fully constructed.
     */
    public static DateFixer getInstance() {
        DateFixer localInst = instance;
        if (localInst == null) {
            synchronized (DateFixer.class) {
                localInst = instance;
                if (localInst == null) {
                    instance = localInst = new DateFixer(defaultListener);
                }
            }
        }
        return localInst;
    }

    private static void sendFailureReport(TimeValidator.TimeRecord data, Exception e) {
        StringBuilder builder = new StringBuilder(describeFile(data));
        builder.append("\n");
        builder.append("Exception: ");
        // e must be non-null here, because toString is called on it.
        builder.append(e.toString());
        builder.append("\n");
        builder.append("\n");

        // The record's key goes as the second argument, and the file description plus exception
        // text as the body.
        Analytics.getInstance().sendDataToHockeyAppAsCrash("failed_fix_date_in_file_on_server", data.key, builder.toString());
    }

    private static void sendSuccessReport(TimeValidator.TimeRecord data) {
        Analytics.getInstance().sendDataToHockeyAppAsCrash("success_fix_date_in_file_on_server", data.key, describeFile(data));
    }

    public void notifyFailure(TimeValidator.TimeRecord data, Exception e) {
        listener.onFailure(data, e);
    }

    public void notifySuccess(TimeValidator.TimeRecord data) {
        listener.onSuccess(data);
    }

    public void fixFileDate(TimeValidator.TimeRecord fileData) {
        if (!isEnabled()) {
            CloudLoggerForJ.log(DateFixer.class.getName(), () -> "Feature fix corrupted date on server is off, skipped!");
            return;
        }
        CloudServiceHelper.sendStateEvent(fileData);
    }

}
