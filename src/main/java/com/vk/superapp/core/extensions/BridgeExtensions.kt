package com.vk.superapp.core.extensions

import android.net.Uri
import miniapp.InternalMiniAppInfo
import miniapp.getDefaultInfo

/**
 * Returns the id of the matched entry, so a url with no matching path yields the default entry's
 * id.
 */
fun List<InternalMiniAppInfo>.getTimeout(url: String) = findMatching(url).id

// Picks the first entry whose path prefixes the url path, falling back to the default entry.
fun List<InternalMiniAppInfo>.findMatching(url: String) = requireNotNull(Uri.parse(url).path) { "Empty url for vk ui" }.let { path ->
    find { info -> info.path?.let { infoPath -> path.startsWith("/$infoPath") } ?: false } ?: getDefaultInfo()
}
