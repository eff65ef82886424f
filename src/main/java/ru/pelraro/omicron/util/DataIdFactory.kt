/*
 * Builds a DataId from a URL assembled by Uri.Builder out of scheme, host as authority and path,
 * plus appId.
 */
package ru.pelraro.omicron.util

import android.net.Uri
import ru.pelraro.omicron.DataId

object DataIdFactory {

    @JvmStatic
    fun create(scheme: String, host: String, path: String, appId: String): DataId {
        val url = Uri.Builder()
            .scheme(scheme)
            .authority(host)
            .path(path)
            .toString()

        return DataId(url, appId)
    }
}
