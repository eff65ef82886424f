/*
 * Measures how many bytes a Bundle takes when written to a Parcel, using a pooled Parcel that is
 * recycled in the finally block even if writing throws.
 */
package ru.pelraro.cloud.utils;

import android.os.Bundle;
import android.os.Parcel;

public class ParcelUtils {

    private ParcelUtils() {
    }

    public static void stubBundle(String key, Bundle b) {
    }

    public static long getBundleSize(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }
}
