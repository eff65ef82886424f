/*
 * Represents a named analytics event with a mutable parameter map. The name is normalized to carry
 * the prefix, and equality, hashing and printing depend only on name and params.
 */
package ru.pelraro.synolio.analytics

open class AnalyticsEvent(
        name: String,
        val params: MutableMap<String, Any?> = mutableMapOf()
) {
    companion object {
        const val EVENT_PREFIX = "synolio"
    }
    /**
     * Prefix is added only when missing: "mount_error" becomes "synolio_mount_error", while
     * "synolio_mount_error" is left unchanged.
     */
    val name = if(name.startsWith(EVENT_PREFIX)) name else "${EVENT_PREFIX}_$name"

    /**
     * Used as the default converter by mapValuesToString for parameter values it cannot turn into
     * strings itself.
     */
    internal var converter: ((Any) -> String)? = null

    object Param {
        const val MODULE_NAME: String = "module_name"
        const val CAUSE: String = "cause"
        const val MOUNT_POINT: String = "mount_point"
        const val SERVICE_NAME: String = "service_name"
    }

    object Value {
        const val UNKNOWN_MODULE_ID: String = "unknown_module_id"
        const val UNKNOWN: String = "unknown"
    }

    override fun equals(other: Any?): Boolean =
            this === other || (other is AnalyticsEvent) && name == other.name && params == other.params

    /**
     * Params are mutable, so the hash changes whenever parameters change.
     */
    override fun hashCode(): Int = this.name.hashCode() + this.params.hashCode() * 37

    /**
     * Entries are sorted by key so the text does not depend on map order.
     */
    override fun toString(): String =
            "AnalyticsEvent(" +
                    "name: $name, " +
                    "params: ${params.entries.sortedBy { it.key }.joinToString(separator = ",", prefix = "[", postfix = "]") { "${it.key}: ${it.value}" }})"
}
