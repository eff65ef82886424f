/*
 * Wraps a card variable in one of five sealed kinds so a when can cover all of them; writers build
 * Number from widened floats and Integer from widened ints.
 */
package ru.pelraro.synolio.runtime.evsanix

/** A typed card variable value, one of five kinds. */
public sealed interface CardVariableValue {

    public class Text(
        public val value: String,
    ) : CardVariableValue

    public class Number(
        public val value: Double,
    ) : CardVariableValue

    public class Integer(
        public val value: Long,
    ) : CardVariableValue

    public class Flag(
        public val value: Boolean,
    ) : CardVariableValue

    public class Dictionary(
        public val value: Map<String, String>,
    ) : CardVariableValue
}
