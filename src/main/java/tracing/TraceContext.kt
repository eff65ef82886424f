/*
 * Reads the current OpenTelemetry span through reflection, so the code works with or without that
 * library on the classpath. It returns the span's identifiers as a TraceContext. The companion
 * looks up all needed methods once, on first use. After any failure it stops trying, and every
 * later call returns null at once.
 */
package tracing

import java.lang.reflect.Method

class TraceContext(
    val traceId: String,
    val spanId: String,
    val traceFlags: String,
) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other is TraceContext -> {
            traceId == other.traceId &&
                    spanId == other.spanId &&
                    traceFlags == other.traceFlags
        }

        else -> false
    }

    override fun hashCode(): Int {
        var result = traceId.hashCode()
        result = 31 * result + spanId.hashCode()
        result = 31 * result + traceFlags.hashCode()

        return result
    }

    override fun toString(): String {
        // Produces the W3C traceparent layout with version 00. For example, trace id "ab…", span
        // id "cd…" and flags "01" give "00-ab…-cd…-01".
        return "00-$traceId-$spanId-$traceFlags"
    }

    companion object Factory {

        /**
         * Assigned only in init and read only when available is true, so no uninitialised lateinit
         * is ever touched.
         */
        private lateinit var currentMethod: Method
        private lateinit var getSpanContextMethod: Method
        private lateinit var isValidMethod: Method
        private lateinit var getTraceIdMethod: Method
        private lateinit var getSpanIdMethod: Method
        private lateinit var getTraceFlagsMethod: Method
        private lateinit var asHexMethod: Method

        /**
         * Becomes true only after every class and method lookup in init succeeds, and becomes
         * false again after any invocation error.
         */
        private var available: Boolean = false

        /**
         * A missing class or method throws inside the try. That leaves available false, and
         * fromCurrentSpan returns null without reflecting.
         */
        init {
            try {
                val spanClass: Class<*> = Class.forName("io.opentelemetry.api.trace.Span")
                currentMethod = spanClass.getDeclaredMethod("current")
                getSpanContextMethod = spanClass.getDeclaredMethod("getSpanContext")

                val spanContextClass: Class<*> =
                    Class.forName("io.opentelemetry.api.trace.SpanContext")
                isValidMethod = spanContextClass.getDeclaredMethod("isValid")
                getTraceIdMethod = spanContextClass.getDeclaredMethod("getTraceId")
                getSpanIdMethod = spanContextClass.getDeclaredMethod("getSpanId")
                getTraceFlagsMethod = spanContextClass.getDeclaredMethod("getTraceFlags")

                val traceFlagsClass: Class<*> =
                    Class.forName("io.opentelemetry.api.trace.TraceFlags")
                asHexMethod = traceFlagsClass.getDeclaredMethod("asHex")

                available = true
            } catch (e: Exception) {
                available = false
            }
        }

        /**
         * Passes through method.invoke. With a null receiver, invokeStatic only works for static
         * methods such as current.
         */
        private fun invokeInstance(receiver: Any?, method: Method, vararg args: Any?) = method.invoke(receiver, *args)

        private fun invokeStatic(method: Method, vararg args: Any?) = method.invoke(null, *args)

        fun fromCurrentSpan(): TraceContext? {
            if (!available) return null

            return try {
                // Calls the static Span.current() and then reads the span context from the
                // returned span.
                val spanContext = invokeStatic(currentMethod) // current span
                val spanCtx: Any? = invokeInstance(spanContext, getSpanContextMethod) // span context

                val isValid = invokeInstance(spanCtx, isValidMethod) as Boolean // trace is valid
                // An invalid context returns null but leaves available unchanged, so later calls
                // still try again.
                if (!isValid) {
                    return null // in case of invalid span there is no way to trace
                }

                val traceIdString = invokeInstance(spanCtx, getTraceIdMethod) as String // trace id

                val spanIdString = invokeInstance(spanCtx, getSpanIdMethod) as String // span id

                val traceFlags = invokeInstance(spanCtx, getTraceFlagsMethod) // trace flags
                // TraceFlags is an object, so asHex converts it to the string form used in the
                // header.
                val traceFlagsString = invokeInstance(traceFlags, asHexMethod) as String // hex trace flags

                TraceContext(
                    traceId = traceIdString,
                    spanId = spanIdString,
                    traceFlags = traceFlagsString,
                )
            } catch (e: Exception) {
                // Any reflective or cast failure disables lookups for the rest of the process, not
                // just for this call.
                available = false

                null
            }
        }
    }
}
