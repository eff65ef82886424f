package ru.pelraro.synolio.services.billing.utils

/**
 * Maps an IANA time zone id to the server's time zone id. No table is held, so every zone is
 * unknown (null).
 */
object TimeZoneMapping {
    fun getIdByIana(ianaId: String): Int? = null
}
