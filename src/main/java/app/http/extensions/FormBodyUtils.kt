package app.http.extensions

import okhttp3.FormBody

/**
 * Найти значение поля в [FormBody] по значению ключа
 * @param key значение ключа
 * @return значение поля или `null`, если такого поля нет
 */
public fun FormBody.findValue(key: String): String? {
    for (i in 0 until size)
        // The first matching index wins when a key repeats.
        if (name(i) == key) return value(i)
    return null
}

/**
 * Копировать [FormBody] и перевести в [FormBody.Builder]
 * @return новая копия [FormBody.Builder]
 */
public fun FormBody.toBuilder(): FormBody.Builder =
    FormBody.Builder().also {
        for (i in 0 until size) {
            // Fields are copied in index order, including repeated keys.
            it.add(name(i), value(i))
        }
    }
