/*
 * Lists the kinds of network connection; each one carries a lowercase string code, which getCode
 * returns.
 */
package ru.pelraro.cloud.library.utils.network

/**
 * Способ соединения с интернетом
 */
enum class NetworkType(private val code: String) {

    WIFI("wifi"),

    ETHERNET("ethernet"),

    MOBILE("mobile"),

    UNKNOWN("unknown"),

    ;

    fun getCode(): String = code
}
