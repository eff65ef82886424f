/*
 * Pairs a gallery fingerprint with a tagger-attributes flag; equals, hashCode and toString compare
 * and print the byte array by content, not by reference.
 */
package ru.pelraro.cloud.gallery.v2.repo

/**
 * @param[fingerprint] отпечаток текущей галереи
 *
 * @param[taggerAttrs] нужно ли возвращать аттрибуты теггера
 */
class GalleryRequest(
    val fingerprint: ByteArray?,
    val taggerAttrs: Boolean = true
) {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o?.javaClass != GalleryRequest::class.java) return false
        o as GalleryRequest
        if (fingerprint != null) {
            if (o.fingerprint == null) return false
            if (!fingerprint.contentEquals(o.fingerprint)) return false
        } else if (o.fingerprint != null) return false
        return taggerAttrs == o.taggerAttrs
    }

    override fun hashCode(): Int {
        // The hash agrees with equals: a null fingerprint contributes 0, so a request with a null
        // fingerprint and taggerAttrs true hashes to 31 * 0 + 1231 = 1231.
        var result = if (fingerprint != null) fingerprint.contentHashCode() else 0
        result = 31 * result + taggerAttrs.hashCode()

        return result
    }

    override fun toString(): String {
        return "GalleryRequest(fingerprint=${fingerprint.contentToString()}, taggerAttrs=$taggerAttrs)"
    }
}
