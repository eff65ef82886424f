/*
 * Builds one o_2 from "SYSTRACE" and returns that same instance on every call.
 */
package app.tracing2

import ru.ok.tracer.o_2

object SystraceTracerHolder {

    private val SYSTRACE_TRACER = o_2("SYSTRACE")

    fun getTracer() : o_2 {
        return SYSTRACE_TRACER
    }
}
