/*
 * Passes objects too big for a Bundle by storing them in LargeDataKeeper and putting only the
 * returned int id under the key. putLargeData wraps the data in a LargeValue before storing it;
 * getLargeData reads the id back, fetches the object with takeData and unwraps it.
 */
package util.largedata;

import android.os.Bundle;

import ru.pelraro.cloud.utils.system.LargeDataKeeper;

public class BundleListHelper {

    public static <T> T getLargeData(String key, Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        // -1 stands for a missing key, so each absent step ends in null rather than an exception.
        int id = bundle.getInt(key, -1);
        if (id == -1) {
            return null;
        }
        Object value = LargeDataKeeper.getInstance().takeData(id);
        if (value == null) {
            return null;
        }
        if (value instanceof LargeValue) {
            return (T) ((LargeValue) value).getValue();
        }
        // Unchecked cast: the caller's T decides the type, and a mismatch throws
        // ClassCastException where the result is used.
        return (T) value;
    }

    public static <T> boolean putLargeData(String key, Bundle bundle, T data) {
        // Null data is refused, and the bundle is left unchanged.
        if (data == null) {
            return false;
        }
        int id = LargeDataKeeper.getInstance().storeData(new LargeValue<>(data));
        bundle.putInt(key, id);
        return true;
    }
}
