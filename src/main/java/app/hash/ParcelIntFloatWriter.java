/*
 * Writes the int, then the unboxed Float; a null Float throws NullPointerException before the
 * second write.
 */
package app.hash;

import android.os.Parcel;

public final class ParcelIntFloatWriter {
    public static void writeIntAndFloat(Parcel out, int i, Float f) {
        out.writeInt(i);
        out.writeFloat(f);
    }
}
