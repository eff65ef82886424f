/*
 * Writes two ints in argument order; the second is unboxed, so a null second throws
 * NullPointerException.
 */
package app.hash;

import android.os.Parcel;

public final class ParcelIntPairWriterB {
    public static void writeIntPair(Parcel parcel, int first, Integer second) {
        parcel.writeInt(first);
        parcel.writeInt(second);
    }
}
