/*
 * Reads one Parcelable with the given creator at the parcel's current read position, appends it to
 * the list, and returns value + count, for example 3 + 1 = 4.
 */
package app.hash;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableListReaderB {
    public static int readParcelableToList(Parcelable.Creator creator, Parcel parcel, ArrayList list, int value, int count) {
        list.add(creator.createFromParcel(parcel));
        return value + count;
    }
}
