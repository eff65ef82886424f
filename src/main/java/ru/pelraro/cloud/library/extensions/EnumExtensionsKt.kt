package ru.pelraro.cloud.library.extensions

/**
 * Returns null for a null name or no match; comparison ignores case.
 */
fun <T: Enum<*>> Array<T>.findEnumByName(name: String?): T? {
    if (name == null) {
        return null
    }
    return this.find { it.name.equals(name, ignoreCase = true) }
}

/** The analytics text of an enum constant: its name in lower case, e.g. "SHARE_LINK" -> "share_link". */
fun String.formatEnumName(): String = lowercase(java.util.Locale.US)
