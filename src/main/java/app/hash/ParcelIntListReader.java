/*
 * Reads one int from the parcel's current position, adds it boxed to the list, and returns value +
 * count; the caller must match the order in which ints were written.
 */
package app.hash;

import android.os.Parcel;

import java.util.ArrayList;

public final class ParcelIntListReader {
    public static int readIntToList(Parcel in, ArrayList list, int value, int count) {
        list.add(Integer.valueOf(in.readInt()));
        return value + count;
    }
}
