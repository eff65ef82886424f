/*
 * Appends URL-encoded pairs before any fragment, joining with & when a ? is already present. For
 * example, "a?x=1#f" with y="b c" gives "a?x=1&y=b+c#f". An empty map returns the string
 * unchanged.
 */
package app.browser.support

import java.net.URLEncoder

internal fun String.appendQuery(query: Map<String, String>): String {
    if (query.isEmpty()) return this
    val stripped = substringBefore('#')
    val fragment = if (contains('#')) substringAfter('#').let { "#$it" } else ""
    val separator = if (stripped.contains('?')) "&" else "?"
    val encoded = query.entries.joinToString(separator = "&") { (key, value) ->
        "${URLEncoder.encode(key, Charsets.UTF_8.name())}=${URLEncoder.encode(value,
            Charsets.UTF_8.name())}"
    }
    return stripped + separator + encoded + fragment
}
