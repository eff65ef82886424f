package image.keys

import android.content.ContentResolver
import android.net.Uri
import coil.request.k_2
import coil.util.i_2

class UriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: k_2): String {
        val scheme = data.scheme
        if (scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val config = i_2.m(options.g().resources.configuration)
            return "$data-$config"
        } else {
            return data.toString()
        }
    }
}
