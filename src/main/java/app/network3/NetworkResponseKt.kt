/*
 * Finds the first value of a header by its lowercased name. Stored keys must already be lowercase
 * to match, and a missing header gives null.
 */
package app.network3

fun Set<Map.Entry<String, List<String>>>.findHeaderValue(header: String): String? =
    find { it.key == header.lowercase() }?.value?.first()
