package image.keys

import android.content.ContentResolver
import android.net.Uri
import android.content.res.Configuration
import coil.request.Options

class UriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: Options): String {
        val scheme = data.scheme
        // android.resource URIs get the night-mode bits appended, e.g. "-32" in night mode and
        // "-16" in day mode, so light and dark variants get separate keys; other URIs use their
        // plain string.
        if (scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val config = options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return "$data-$config"
        } else {
            return data.toString()
        }
    }
}
