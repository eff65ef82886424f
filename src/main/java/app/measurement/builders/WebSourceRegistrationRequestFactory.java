/*
 * Returns a new WebSourceRegistrationRequest builder from a list of source params and a top-origin
 * Uri. The list is raw-typed, so its element types are not checked here.
 */
package app.measurement.builders;

import android.adservices.measurement.WebSourceRegistrationRequest;
import android.net.Uri;

import java.util.List;

public final class WebSourceRegistrationRequestFactory {
    public static WebSourceRegistrationRequest.Builder newBuilder(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }
}
