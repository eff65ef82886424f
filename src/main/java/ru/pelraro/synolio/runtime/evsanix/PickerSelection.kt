package ru.pelraro.synolio.runtime.evsanix

// Routes a picker's selections to a writer that can be swapped at any time.
internal class PickerSelection<S : Any> {
    // Does nothing until a real writer is assigned; the observer reports
    // selections through `onSelected`.
    var write: (S) -> Unit = {}

    /** Forwards a selection to the current [write]. */
    val onSelected: (S) -> Unit = { value -> write(value) }

    // A null `selection` reports nothing
    fun reportAppliedSelectionEvenWhenUnchanged(selection: S?) {
        // Nothing is compared against an earlier value, so the same selection is reported again
        // each time.
        selection ?: return

        onSelected(selection)
    }
}
