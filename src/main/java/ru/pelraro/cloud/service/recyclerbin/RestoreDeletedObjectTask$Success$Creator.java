/*
 * Rebuilds RestoreDeletedObjectTask$Success objects from a Parcel, with the raw-typed
 * Parcelable.Creator methods forwarding to typed helpers.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

final class RestoreDeletedObjectTask$Success$Creator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseParcel(parcel);
    }

    public RestoreDeletedObjectTask$Success[] createArray(int size) {
        return new RestoreDeletedObjectTask$Success[size];
    }

    /**
     * The Success parcel constructor does all the decoding, including the revision bytes.
     */
    public RestoreDeletedObjectTask$Success parseParcel(Parcel source) {
        return new RestoreDeletedObjectTask$Success(source);
    }
}
