/*
 * Builds a tracing configuration whose unset builder fields fall back to defaults: enabled true,
 * maxDepth 0 and timeoutMs 5000.
 */
package app.tracing

import ru.ok.tracer.n_2
import ru.ok.tracer.o_2

class SampledTraceConfig private constructor(
    builder: Builder
) : n_2 {

    private val enabled = builder.enabled ?: true

    private val maxDepth = builder.maxDepth ?: 0

    private val timeoutMs = builder.timeoutMs ?: 5000

    override fun a(): o_2 = getSampledTracer()

    class Builder {

        internal var timeoutMs: Int? = null

        internal var enabled: Boolean? = null

        internal var maxDepth: Int? = null

        // Only enabled has a public setter. The other fields stay null, and so keep their
        // defaults, unless they are set from inside the module.
        fun setEnabled(enabled: Boolean): Builder = apply {
            this.enabled = enabled
        }

        fun build(): SampledTraceConfig {
            return SampledTraceConfig(this)
        }
    }

    companion object
}
