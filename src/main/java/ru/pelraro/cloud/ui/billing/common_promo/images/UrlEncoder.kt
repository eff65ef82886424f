/*
 * Maps a URL to a local file name by hashing it and appending the optional extension, and reports
 * the mapping through the injected log function.
 */
package ru.pelraro.cloud.ui.billing.common_promo.images

import ru.pelraro.cloud.utils.HashUtils

class UrlEncoder(private val log: (String) -> Unit) {

    fun encode(url: String, ext: String = ""): String {
        val localName = HashUtils.hash(url) + ext
        log("encode $url to $localName")

        return localName
    }
}
