package imageloader

import android.net.Uri
import team.vk.cloud.imageloader.api.CloudUriProxy

/**
 * Drops the named query parameters from the URI, keeping every other part as it is.
 */
class CloudUriProxyImpl : CloudUriProxy {

    override fun withParams(uri: Uri, vararg params: String): Uri {
        if (params.isEmpty() || uri.isOpaque) return uri
        val builder = uri.buildUpon().clearQuery()
        for (name in uri.queryParameterNames) {
            if (name in params) continue
            for (value in uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value)
            }
        }
        return builder.build()
    }
}
