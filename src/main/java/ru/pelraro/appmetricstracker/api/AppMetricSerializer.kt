package ru.pelraro.appmetricstracker.api

import kotlinx.serialization.json.Json
import metrics.Measurable2

/**
 * Serializer for metrics
 * @param T custom metric type
 */
abstract class AppMetricSerializer<T : Measurable2> {
    /**
     * One Json instance is built per serializer and reused; ignoring unknown keys lets stored
     * metrics that carry extra fields still deserialize.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** Json instance that ignores unknown keys */
    protected open fun getJson(): Json = json
    
    /** Serialize metric to string */
    abstract fun serialize(metric: T): String

    /** Deserialize metric from string */
    abstract fun deserialize(json: String): T

    /** Custom metric type name */
    abstract val name: String

}
