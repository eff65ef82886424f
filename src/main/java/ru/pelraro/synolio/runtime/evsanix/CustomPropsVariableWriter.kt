package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.spec.TwoWayCustomPropKey

/**
 * Writes a custom view's two-way props into the card variables its binding names, and reports
 * the writes the card does not keep.
 */
abstract class CustomPropsVariableWriter<Card : Any>(
    private val type: String,
    private val diagnostics: CustomViewDiagnostics,
) : CustomPropsWriter {

    override fun writeString(key: TwoWayCustomPropKey<String>, value: String): Unit = write(key, value)
    override fun writeBoolean(key: TwoWayCustomPropKey<Boolean>, value: Boolean): Unit = write(key, value)
    override fun writeInt(key: TwoWayCustomPropKey<Int>, value: Int): Unit = write(key, value)
    override fun writeFloat(key: TwoWayCustomPropKey<Float>, value: Float): Unit = write(key, value)

    private fun <T : Any> write(key: TwoWayCustomPropKey<T>, value: T) {
        // Every type is sent as its toString text; the read-back compares by type, so "1.0" and
        // "1" can still match for a float.
        val raw = value.toString()
        onWriteThread { writeEncoded(key, raw) }
    }

    /**
     * Writes the encoded value into the variable bound to [key], reporting a released view, a
     * prop bound without a variable and a write the card did not keep.
     */
    private fun writeEncoded(key: TwoWayCustomPropKey<*>, value: String) {
        // The binding is read once into a local so the released check and the later uses see the
        // same value.
        val binding = binding
        if (binding == null) {
            diagnostics.props.writeAfterRelease(type, key)
            return
        }
        val variable = binding.variables[key]
        if (variable == null) {
            diagnostics.props.oneWayVariable(type, key)
            return
        }
        // Missing, rejected and failed writes are each reported and then dropped; nothing is
        // retried.
        when (val written = writeVariable(binding.card, key, variable, value)) {
            VariableWrite.Accepted -> {}
            VariableWrite.Missing -> diagnostics.props.missingVariable(type, key, variable)
            is VariableWrite.Rejected -> diagnostics.props.rejectedValue(type, key, variable, value, written.stored)
            is VariableWrite.Failed -> diagnostics.props.writeFailed(type, key, written.cause)
        }
    }

    /**
     * Sets the variable and reads it back when debugging or when the card does not declare it;
     * a throw on the way becomes [VariableWrite.Failed].
     */
    private fun writeVariable(card: Card, key: TwoWayCustomPropKey<*>, variable: String, value: String): VariableWrite =
        runCatching {
            // The read-back is skipped only when the card declares the variable and debugging is
            // off; an undeclared variable is always read back to tell missing from kept.
            val declared = setVariable(card, variable, value)
            variableWriteOutcome(
                key,
                value,
                declared,
                if (!diagnostics.debug && declared) null else readVariable(card, variable),
            )
        }.getOrElse { VariableWrite.Failed(it) }

    /**
     * Null once the view is released; writes then report writeAfterRelease.
     */
    protected abstract val binding: CustomViewBinding<Card>?

    /** Runs [write] on the thread the card's variables are written on. */
    protected abstract fun onWriteThread(write: () -> Unit)

    /** Sets the card variable, returning whether the card declares it. */
    protected abstract fun setVariable(card: Card, variable: String, value: String): Boolean

    /** What the card variable holds now, or null if the card reads nothing back. */
    protected abstract fun readVariable(card: Card, variable: String): String?
}
