/*
 * Event carrying an Exception together with a Bundle of extras; the constructor takes the extras
 * first and the error second.
 */
package ru.pelraro.cloud.service.events;

import android.os.Bundle;

public class BundleErrorEvent {

    public final Exception error;
    public final Bundle extras;

    public BundleErrorEvent(Bundle extras, Exception error) {
        this.extras = extras;
        this.error = error;
    }
}
