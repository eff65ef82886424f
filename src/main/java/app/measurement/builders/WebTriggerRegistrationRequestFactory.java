/*
 * Returns a new WebTriggerRegistrationRequest builder from a list of trigger params and a
 * destination Uri. The list is raw-typed, so its element types are not checked here.
 */
package app.measurement.builders;

import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;

import java.util.List;

public final class WebTriggerRegistrationRequestFactory {
    public static WebTriggerRegistrationRequest.Builder newBuilder(List list, Uri uri) {
        return new WebTriggerRegistrationRequest.Builder(list, uri);
    }
}
