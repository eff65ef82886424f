package ru.pelraro.synolio.runtime.evsanix

/**
 * Writes values into the card's variables by name.
 */
public interface CardVariableWriter {

    /** Text, for a string variable. */
    public fun writeString(
        name: String,
        value: String,
    )

    /** A decimal, for a number variable. */
    public fun writeFloat(
        name: String,
        value: Float,
    )

    /** A whole number, for an integer variable. */
    public fun writeInt(
        name: String,
        value: Int,
    )

    /** A flag, for a boolean variable. */
    public fun writeBoolean(
        name: String,
        value: Boolean,
    )

    /** A map of text to text, for a dict variable. */
    public fun writeStringMap(
        name: String,
        value: Map<String, String>,
    )
}
