/*
 * Holds a trace id and a span id, generates random ones, and formats them as a dash-joined header
 * value that ends with a sampling flag.
 */
package tracing2

import app.welritec.network.RandomIdGenerator

data class B3Propagation(
    val traceId: String,
    val spanId: String
) {

    fun toHeaderValue(): String = "$traceId-$spanId-$SAMPLING"

    companion object {

        fun generate(): B3Propagation =
            B3Propagation(
                traceId = RandomIdGenerator.randomId(length = 2 * ID_LENGTH),
                spanId = RandomIdGenerator.randomId(length = ID_LENGTH)
            )

        fun parseTraceId(value: String): String? =
            value.split("-").firstOrNull()

        private const val ID_LENGTH = 16
        private const val SAMPLING = "1"
    }
}
