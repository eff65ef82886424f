/*
 * Event carrying a single Bundle of extras, fixed at construction.
 */
package ru.pelraro.cloud.service.events;

import android.os.Bundle;

public class ExtrasEvent {

    public final Bundle extras;

    public ExtrasEvent(Bundle extras) {
        this.extras = extras;
    }

}
