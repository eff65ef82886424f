/*
 * Extension helpers that find a header by name regardless of case and treat a null map as having
 * no headers.
 */
@file:JvmName("HttpHeaderUtils")

package ru.pelraro.cloud.service.network.tasks.deeplink.download

// When no key matches, the header is reported as absent.
fun Map<String, List<String>>?.containsHeaderIgnoreCase(key: String): Boolean {
    if (this == null) return false
    // Only the first key that matches ignoring case is used, so if both "ETag" and "etag" are
    // present, the other one is ignored.
    val actualKey = keys.find { it.equals(key, ignoreCase = true) }
    return actualKey != null && containsKey(actualKey)
}

fun Map<String, List<String>>?.getHeaderValuesIgnoreCase(key: String): List<String> {
    if (this == null) return emptyList()
    val actualKey = keys.find { it.equals(key, ignoreCase = true) }
    return actualKey?.let { get(it) }.orEmpty()
}
