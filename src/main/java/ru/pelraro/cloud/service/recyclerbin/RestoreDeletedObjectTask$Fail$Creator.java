/*
 * Rebuilds RestoreDeletedObjectTask$Fail objects from a Parcel for Android's Parcelable machinery,
 * with the raw-typed interface methods forwarding to typed helpers.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

final class RestoreDeletedObjectTask$Fail$Creator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseParcel(parcel);
    }

    public RestoreDeletedObjectTask$Fail[] createArray(int size) {
        return new RestoreDeletedObjectTask$Fail[size];
    }

    /**
     * All field reading happens in the Fail parcel constructor, so the field order is defined
     * there.
     */
    public RestoreDeletedObjectTask$Fail parseParcel(Parcel source) {
        return new RestoreDeletedObjectTask$Fail(source);
    }
}
