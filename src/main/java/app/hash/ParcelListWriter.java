package app.hash;

import android.os.Parcel;

import java.util.Iterator;
import java.util.List;

/**
 * Writes the header of a list into a parcel and hands back an iterator over the items, which the
 * caller then writes one by one. Readers take the size and create exactly that many items.
 */
public final class ParcelListWriter {
    private ParcelListWriter() {
    }

    /** Writes the presence marker and the size. */
    public static Iterator writeList(Parcel dest, int marker, List list) {
        dest.writeInt(marker);
        dest.writeInt(list.size());
        return list.iterator();
    }

    /** Writes the size only. */
    public static Iterator writeList(List list, Parcel dest) {
        dest.writeInt(list.size());
        return list.iterator();
    }

    public static Iterator writeListHeader(Parcel dest, int marker, List list) {
        return writeList(dest, marker, list);
    }

    public static Iterator writeHeader(Parcel dest, int marker, List list) {
        return writeList(dest, marker, list);
    }

    public static Iterator writeSizeAndIterator(Parcel dest, int marker, List list) {
        return writeList(dest, marker, list);
    }

    public static Iterator writeListAndIterator(List list, Parcel dest) {
        return writeList(list, dest);
    }

    public static Iterator writeHeaderAndIterator(List list, Parcel dest) {
        return writeList(list, dest);
    }
}
