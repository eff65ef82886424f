/*
 * Holds at most one activity result until a receiver can take it. Storing a result replaces any
 * earlier one. deliverPendingResult hands it over once and then forgets it, and clearPendingResult
 * drops it. ResultDeliveringFragment stores results while it is hidden and delivers them in
 * onResume.
 */
package ru.pelraro.cloud.base;

import android.content.Intent;

public class PendingActivityResultHolder {

    interface ActivityResultReceiver {
        void onActivityResultDelivered(int requestCode, int resultCode, Intent data);
    }

    /**
     * Immutable snapshot of the three onActivityResult arguments.
     */
    public static class ActivityResultData {
        public final int requestCode;
        public final int resultCode;
        public final Intent data;

        public ActivityResultData(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }

    }

    private ActivityResultData pendingResult;

    /**
     * Does nothing when no result is stored, so calling it on every resume is harmless.
     */
    public void deliverPendingResult(ActivityResultReceiver receiver) {
        if (pendingResult != null) {
            receiver.onActivityResultDelivered(pendingResult.requestCode, pendingResult.resultCode, pendingResult.data);
            // Cleared only after the callback returns; if the receiver throws, the result stays
            // stored and is delivered again on the next call.
            pendingResult = null;
        }
    }

    public void clearPendingResult() {
        pendingResult = null;
    }

    public void storePendingResult(int requestCode, int resultCode, Intent data) {
        pendingResult = new ActivityResultData(requestCode, resultCode, data);
    }
}
