/*
 * Returns a new WebSourceParams builder seeded with the given registration Uri on each call.
 */
package app.measurement.builders;

import android.adservices.measurement.WebSourceParams;
import android.net.Uri;

public final class WebSourceParamsFactory {
    public static WebSourceParams.Builder newBuilder(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }
}
