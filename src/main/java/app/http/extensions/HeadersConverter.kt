package app.http.extensions

import java.util.HashMap
import okhttp3.Headers

/**
 * Перобразует list of headers в [Map]
 * @receiver Коллекция headers
 * @return [Map] с парами - название header и значение
 */
public fun Headers.toMap(): HashMap<String, String> =
    HashMap<String, String>().also {
        // Repeated header names keep only the last value.
        this.forEach { pair ->
            it[pair.first] = pair.second
        }
}
