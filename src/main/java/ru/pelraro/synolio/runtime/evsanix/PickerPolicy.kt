package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner

// Shared shape of the picker-backed views: each kind reads its own props into
// params and writes its selection back; prop issues are reported once per
// property through a logger tagged with the kind's log tag.
internal abstract class PickerPolicy<
    Params : Any,
    Selection : Any>(
    logger: Lazy<SynolioLogger>,
    private val logTag: String
) {
    private val reporter =
        OnceReporter(
            logger =
                lazy {
                    // The child logger is built lazily, so the outer logger is resolved only when
                    // the first issue is reported.
                    logger.value.inner(logTag)
                }
        )

    /**
     * Each issue is keyed by log tag and property name, so the reporter emits it only once per
     * property for this policy, however often params are rebuilt.
     */
    fun params(props: CustomProps) = toParams(
        props,
        { what, message ->
            reporter.report(
                key = "picker-prop:$logTag:$what",
                message = message
            )
        }
    )

    /**
     * The selection that the params currently show, used to report an applied value back to the
     * writer.
     */
    abstract fun appliedSelection(params: Params): Selection?

    protected abstract fun toParams(
        props: CustomProps,
        onIssue: (property: String, message: () -> String) -> Unit
    ): Params

    abstract fun writeSelection(
        writer: CustomPropsWriter,
        selection: Selection
    )
}
