/*
 * Uses the creator to read one object from the parcel's current position, adds it to the list, and
 * returns value + count; the parcel must be positioned where that object was written.
 */
package app.hash;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableListReader {
    public static int readParcelableToList(Parcelable.Creator creator, Parcel in, ArrayList list, int value, int count) {
        list.add(creator.createFromParcel(in));
        return value + count;
    }
}
