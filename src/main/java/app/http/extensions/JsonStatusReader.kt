package app.http.extensions

import java.util.Locale
import org.json.JSONObject

/**
 * Чтение целочисленного поля JSON.
 * Если поле не найдено, повторяет чтение по имени поля в нижнем регистре.
 * @param fieldName название поля
 * @return значение [Integer] поля в теле JSON.
 * @return -1, если этот параметр отсутствует.
 */
public fun JSONObject.optIntIgnoreCase(fieldName: String): Int {
    // -1 doubles as the not-found marker, so a stored -1 also triggers the lowercase retry.
    optInt(fieldName, -1).takeIf { it != -1 }?.let { return it }
    // Locale.ROOT keeps lowercasing locale-independent, e.g. "ID" stays "id" under a Turkish
    // locale.
    return optInt(fieldName.lowercase(Locale.ROOT), -1)
}

/**
 * Чтение строкового поля JSON.
 * Если поле не найдено или пустое, повторяет чтение по имени поля в нижнем регистре.
 * @param fieldName название поля
 * @return значение [String] поля в теле JSON.
 * @return пустая строка, если этот параметр отсутствует.
 */
public fun JSONObject.optStringIgnoreCase(fieldName: String): String {
    // An empty stored value also triggers the lowercase retry.
    optString(fieldName, "").takeIf { it.isNotEmpty() }?.let { return it }
    return optString(fieldName.lowercase(Locale.ROOT), "")
}
