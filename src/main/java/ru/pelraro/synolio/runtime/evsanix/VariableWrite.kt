package ru.pelraro.synolio.runtime.evsanix

// Outcome of writing a picker selection back to a bound card variable.
internal sealed interface VariableWrite {
    /**
     * The selection was written to the variable.
     */
    object Accepted : VariableWrite

    /**
     * The stored value disagrees with the selection.
     * [stored] is the variable's stored value.
     */
    class Rejected(
        val stored: String
    ) : VariableWrite

    /**
     * The bound variable could not be found.
     */
    object Missing : VariableWrite

    /**
     * The write threw; the cause is kept so it can be reported.
     */
    class Failed(
        val cause: Throwable
    ) : VariableWrite
}
