package app.uri

import android.net.Uri

/**
 * A transformer of [Uri] objects.
 */
interface UriTransformer {
    /**
     * Implementations return a Uri; callerContext may be null and is passed through for
     * implementations that want it.
     */
    fun transform(uri: Uri, callerContext: Any?): Uri
}
