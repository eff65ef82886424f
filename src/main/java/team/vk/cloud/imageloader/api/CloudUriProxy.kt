/*
 * Declares one operation that derives a new Uri from a given Uri and a list of parameter names.
 */
package team.vk.cloud.imageloader.api

import android.net.Uri

interface CloudUriProxy {
    fun withParams(uri: Uri, vararg params: String): Uri
}
