/*
 * Maps each kind of server host to a short symbol string and back. fromSymbol scans every constant
 * and returns the first whose symbol matches exactly, or null when none does.
 */
package ru.pelraro.cloud.settings

/**
 * Symbols are case-sensitive, so "w" and "W" name different hosts.
 */
enum class HostType(val symbol: String) {
    METADATA("m"),
    UPLOAD("u"),
    GET("b"),
    AUTH("o"),
    SWA_INFO("oo"),
    WEBLINK("w"),
    WEB_LINK_WEB("ww"),
    THUMB("t"),
    WEBLINKHOST("W"),
    REVOKE("O"),
    WEBAPI("B"),

    HUAWEI_BILLING_API("HH"),
    GOOGLE_BILLING_API("HG"),
    RUSTORE_BILLING_API("HR"),
    COMMON_BILLING_API("CB"),

    VIDEO("e"),
    VIDEO_PUBLIC("E"),
    ITHUMB("i"),
    RECOGNIZERAPI("R"),
    MAIL_API("MAIL_API"),
    AUTO_QUOTA("AQ");

    companion object {
        @JvmStatic
        fun fromSymbol(symbol: String): HostType? = values().find { it.symbol == symbol }
    }
}
