package lib.cloud.billing.core.parser

/**
 * Finds an enum constant by its name, case ignored, in a value the server sent.
 */
object EnumParser {
    /** Null or an unknown name gives null. */
    fun <T : Enum<T>> parse(values: Array<T>, value: String?): T? =
        values.firstOrNull { it.name.equals(value, ignoreCase = true) }

    /** Null or an unknown name gives [default]. */
    fun <T : Enum<T>> parse(values: Array<T>, value: String?, default: T): T =
        parse(values, value) ?: default
}
