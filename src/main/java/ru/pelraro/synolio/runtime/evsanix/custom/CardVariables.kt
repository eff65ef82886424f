package ru.pelraro.synolio.runtime.evsanix.custom

/**
 * Card variables accessed by name as raw strings, so custom views that need
 * to read or write a card variable don't depend on EvsaNix's typed variables.
 */
public interface CardVariables {
    /**
     * Returns whether the write was accepted.
     */
    public fun setVariable(
        name: String,
        value: String
    ): Boolean

    /**
     * The value comes back as a raw string and callers parse it themselves.
     */
    public fun readVariable(name: String): String?
}
