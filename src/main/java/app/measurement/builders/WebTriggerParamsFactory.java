/*
 * Returns a new WebTriggerParams builder seeded with the given registration Uri on each call.
 */
package app.measurement.builders;

import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

public final class WebTriggerParamsFactory {
    public static WebTriggerParams.Builder newBuilder(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }
}
