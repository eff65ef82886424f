/*
 * Wraps one mutable value of any type, null included.
 */
package collections.persistent

internal class ValueHolder(var value: Any?)
