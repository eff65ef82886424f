package image.generation.navigation

fun underscore(): String = "_"

// Slashes are stripped from the new value; an empty value is replaced by an underscore.
fun String.replaceSafely(oldValue: String, newValue: String): String {
    // Slashes are removed, presumably so the value cannot add route segments; empty becomes "_" so
    // no segment is left blank.
    return if (newValue.isNotEmpty()) {
        replace(oldValue, newValue.replace("/", ""))
    } else {
        replace(oldValue, underscore())
    }
}
