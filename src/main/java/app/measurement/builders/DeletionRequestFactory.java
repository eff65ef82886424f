/*
 * Returns a new, unconfigured DeletionRequest builder on each call.
 */
package app.measurement.builders;

import android.adservices.measurement.DeletionRequest;

public final class DeletionRequestFactory {
    public static DeletionRequest.Builder newBuilder() {
        return new DeletionRequest.Builder();
    }
}
