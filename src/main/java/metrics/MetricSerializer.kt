/*
 * Subclasses serialize and parse one Measurable2 type, sharing a Json that ignores unknown keys.
 */
package metrics

import kotlinx.serialization.json.Json

abstract class MetricSerializer<T : Measurable2> {

    abstract fun serialize(metric: T): String

    abstract fun getMetricName(): String

    abstract fun parse(json: String): T

    @JvmField
    protected val json: Json = Json {
        ignoreUnknownKeys = true
    }

    protected fun getJson() = json
}
