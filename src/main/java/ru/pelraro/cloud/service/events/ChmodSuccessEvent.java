/*
 * ChmodEvent subtype that adds an optional Bundle of extras; the id, mask, value and opt arguments
 * go to the ChmodEvent constructor unchanged.
 */
package ru.pelraro.cloud.service.events;

import android.os.Bundle;

import ru.pelraro.cloud.net.cloudapi.ChmodRequest;

public class ChmodSuccessEvent extends ChmodEvent {

    public final Bundle extras;

    public ChmodSuccessEvent(long id, ChmodRequest.REQUEST_FLAGS mask, String value, int opt) {
        // This short form leaves extras null, so readers must check the field before using it.
        this(id, mask, value, opt, null);
    }

    public ChmodSuccessEvent(long id, ChmodRequest.REQUEST_FLAGS mask, String value, int opt, Bundle extras) {
        super(id, mask, value, opt);
        this.extras = extras;
    }

}
