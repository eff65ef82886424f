/*
 * Batches upload-completion callbacks into fewer events. Each onFileUploaded call either counts
 * the upload, or calls the subclass's emitEvent and resets the count. It emits once the interval
 * has passed since the last event, or once the count has already reached step. startPartialUpload
 * sets step and restarts the timer and the count, and stopPartialUpload emits one final event if
 * any uploads are still counted. The counter, timestamp and step are plain fields with no locking.
 */
package ru.pelraro.cloud.data.utils;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class CameraUploadCallbackAverager {
    private final long intervalMillis;

    private long lastEventTimestamp;

    private int step;
    private int callbackCount;

    public CameraUploadCallbackAverager(final long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    private void flushEvent() {
        CloudLoggerForJ.cLogT("CameraUploadCallbackAverager", () -> describeEvent());
        emitEvent();
        lastEventTimestamp = System.currentTimeMillis();
        callbackCount = 0;
    }

    private String describeEvent() {
        return "generateEvent: " + callbackCount + " callbacks,last ts " + lastEventTimestamp;
    }

    private String describeUploadSucceeded() {
        return "uploadFileSucceeded: " + callbackCount + " callbacks";
    }

    public abstract void emitEvent();

    public void startPartialUpload(final int step) {
        this.step = step;

        CloudLoggerForJ.cLogT("CameraUploadCallbackAverager", () -> "startPartialCameraUpload: " + step + " step");

        callbackCount = 0;
        lastEventTimestamp = System.currentTimeMillis();
    }

    public void stopPartialUpload() {
        if (callbackCount > 0) {
            flushEvent();
        }
        CloudLoggerForJ.cLogT("CameraUploadCallbackAverager", () -> "stopPartialCameraUpload");
    }

    // Emits an event once the interval has elapsed or the step count is reached; otherwise just counts.
    public void onFileUploaded() {
        // The interval is checked first, so a late callback emits even when the count is zero. The
        // upload that triggers an emission is not added to the next count.
        if (System.currentTimeMillis() - lastEventTimestamp > intervalMillis) {
            flushEvent();
        } else {
            // With step 3 and no timeout, calls one to three raise the count to 3 and the fourth
            // call emits.
            if (callbackCount >= step) {
                flushEvent();
            } else {
                callbackCount++;
                CloudLoggerForJ.cLogT("CameraUploadCallbackAverager", () -> describeUploadSucceeded());
            }
        }
    }
}
