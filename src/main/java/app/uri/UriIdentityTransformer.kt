package app.uri

import android.net.Uri

/**
 * A UriTransformer that does nothing.
 */
object UriIdentityTransformer : UriTransformer {
    /**
     * Returns the same instance it was given, so callers can use this wherever a transformer is
     * required but no change is wanted.
     */
    override fun transform(uri: Uri, callerContext: Any?) = uri
}
