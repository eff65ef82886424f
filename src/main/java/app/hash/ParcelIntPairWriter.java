/*
 * Writes first, then the unboxed second; a null second throws NullPointerException after first is
 * already written.
 */
package app.hash;

import android.os.Parcel;

public final class ParcelIntPairWriter {
    public static void writeIntPair(Parcel parcel, int first, Integer second) {
        parcel.writeInt(first);
        parcel.writeInt(second);
    }
}
