package ru.pelraro.omicron

import org.json.JSONObject

/**
 * Сериализует объект в json.
 */
interface JsonConvertible {

    /**
     * Сериализует объект в json.
     */
    fun asJson(): JSONObject?
}
