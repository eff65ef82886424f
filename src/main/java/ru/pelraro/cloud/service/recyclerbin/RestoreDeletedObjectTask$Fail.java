/*
 * Failure event for a recycle-bin restore task that carries the exception, with all parcel reading
 * and writing inherited from ResponseFail.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

import ru.pelraro.cloud.service.base.events.ResponseFail;

public class RestoreDeletedObjectTask$Fail extends ResponseFail {

    /**
     * Android looks up this CREATOR to rebuild the event from the broadcast extra.
     */
    public static final Parcelable.Creator<RestoreDeletedObjectTask$Fail> CREATOR = new RestoreDeletedObjectTask$Fail$Creator();

    public RestoreDeletedObjectTask$Fail(Exception exception) {
        super(exception);
    }

    protected RestoreDeletedObjectTask$Fail(Parcel src) {
        super(src);
    }
}
