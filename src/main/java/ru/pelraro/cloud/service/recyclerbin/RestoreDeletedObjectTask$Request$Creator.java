/*
 * Rebuilds RestoreDeletedObjectTask$Request objects from a Parcel, with the raw-typed
 * Parcelable.Creator methods forwarding to typed helpers.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

final class RestoreDeletedObjectTask$Request$Creator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseParcel(parcel);
    }

    public RestoreDeletedObjectTask$Request[] createArray(int size) {
        return new RestoreDeletedObjectTask$Request[size];
    }

    /**
     * The Request parcel constructor reads every field, so any change to the field order must be
     * made there and in writeToParcel.
     */
    public RestoreDeletedObjectTask$Request parseParcel(Parcel source) {
        return new RestoreDeletedObjectTask$Request(source);
    }
}
