/*
 * Joins entries as key=value with "; " between them, e.g. "a=1; b=2".
 */
package format

fun Map<String, String>.toQueryString(): String {
    return entries.joinToString("; ") { "${it.key}=${it.value}" }
}
