/*
 * Result of narrowing a property: a usable value, out of range, or wrong type.
 */
package ru.pelraro.synolio.runtime.evsanix

internal sealed interface NarrowedProp {
    class Value(val value: Any) : NarrowedProp
    object OutOfRange : NarrowedProp
    object Mistyped : NarrowedProp
}
