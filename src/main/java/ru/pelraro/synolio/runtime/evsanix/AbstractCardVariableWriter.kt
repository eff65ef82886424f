package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.spec.CustomViewDeclaration

/**
 * Writes a custom view's card variables into the card. Only names that start
 * with the view's card variable prefix are written; everything else is
 * dropped and reported.
 */
public abstract class AbstractCardVariableWriter<Card : Any>(
    private val declaration: CustomViewDeclaration,
    private val diagnostics: CustomViewDiagnostics,
) : CardVariableWriter {

    /**
     * Read on each use from the declaration.
     */
    private inline val type: String get() = declaration.type

    final override fun writeString(
        name: String,
        value: String,
    ) = write(name, CardVariableValue.Text(value))

    final override fun writeFloat(
        name: String,
        value: Float,
    ) = write(name, CardVariableValue.Number(value.toDouble()))

    final override fun writeInt(
        name: String,
        value: Int,
    ) = write(name, CardVariableValue.Integer(value.toLong()))

    final override fun writeBoolean(
        name: String,
        value: Boolean,
    ) = write(name, CardVariableValue.Flag(value))

    final override fun writeStringMap(
        name: String,
        value: Map<String, String>,
    ) = write(name, CardVariableValue.Dictionary(value))

    /**
     * Null once the view is released; writes then get dropped.
     */
    protected abstract val card: Card?

    /** Runs [write] on the thread the card takes writes on. */
    protected abstract fun onWriteThread(write: () -> Unit)

    /**
     * Returns the failure instead of throwing; null means the value was stored.
     */
    protected abstract fun put(
        card: Card,
        name: String,
        value: CardVariableValue,
    ): Throwable?

    private fun write(
        name: String,
        value: CardVariableValue,
    ) {
        // Blank names are checked before the prefix, since a blank name could still pass an empty
        // prefix.
        if (name.isBlank()) {
            diagnostics.cardVariables.blankName(type)
            return
        }

        val prefix = declaration.cardVariablePrefix
        if (!name.startsWith(prefix)) {
            diagnostics.cardVariables.foreignName(type, name, prefix)
            return
        }

        // The checks run on the caller's thread; only the card access moves to the write thread.
        onWriteThread { putOnWriteThread(name, value) }
    }

    private fun putOnWriteThread(
        name: String,
        value: CardVariableValue,
    ) {
        // The card is read on the write thread, so a view released after the write was queued is
        // caught here.
        val card = card
        if (card == null) {
            diagnostics.cardVariables.writeAfterRelease(type, name)
            return
        }

        // A failed put is reported rather than thrown.
        put(card, name, value)?.let {
            diagnostics.cardVariables.writeFailed(type, name, it)
        }
    }
}
