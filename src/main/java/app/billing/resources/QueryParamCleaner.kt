/*
 * Removes every "&" and "=" from a string and passes null through unchanged. The object exposes
 * the same operation as a plain function.
 */
package app.billing.resources

fun String?.stripQueryDelimiters(): String? {
    if (this == null) return null
    return replace("&", "")
        .replace("=", "")
}

object QueryParamCleaner {
    fun stripQueryDelimiters(value: String?): String? = value.stripQueryDelimiters()
}
