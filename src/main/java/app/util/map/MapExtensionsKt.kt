package app.util.map

/**
 * Безопасное получение целочисленного значения из Map
 * Возвращает defaultValue, если значение отсутствует или пустое
 *
 * @param key ключ для поиска
 * @param defaultValue значение по умолчанию
 * @return найденное значение или defaultValue
 */
fun <K> Map<K, Int?>.getIntOrDefault(key: K, defaultValue: Int): Int {
    // A key mapped to null gives defaultValue just like a missing key, e.g. {a=null} with default
    // 5 returns 5.
    return this[key] ?: defaultValue
}
