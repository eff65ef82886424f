/*
 * Keeps one tracer created when the file loads; every call returns that same instance.
 */
package app.tracing

import ru.ok.tracer.o_2

private val sampledTracer = o_2("SAMPLED_TRACE")

fun getSampledTracer(): o_2 {
    return sampledTracer
}
