/*
 * Configuration created only through its Builder. a() always returns the shared instance from
 * SystraceTracerHolder, whatever the settings.
 */
package app.tracing2

import ru.ok.tracer.n_2
import ru.ok.tracer.o_2

class TracerConfig private constructor(builder: Builder) : n_2 {

    /**
     * Falls back to true when setEnabled was never called on the builder.
     */
    private val enabled: Boolean = builder.getEnabled() ?: true

    override fun a(): o_2 {
        return SystraceTracerHolder.getTracer()
    }

    class Builder {
        private var enabled: Boolean? = null

        fun build(): TracerConfig {
            return TracerConfig(this)
        }

        fun getEnabled(): Boolean? {
            return enabled
        }

        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }
    }

    companion object
}
