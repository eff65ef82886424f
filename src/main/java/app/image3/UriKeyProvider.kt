package app.image3

import android.net.Uri

/**
 * A fun interface, so a single lambda can implement it.
 */
fun interface UriKeyProvider {
    /**
     * Derives a string key for [uri].
     */
    fun toCacheKey(uri: Uri): String
}
