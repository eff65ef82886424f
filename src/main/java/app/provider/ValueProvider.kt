/*
 * Generic supplier interface whose get returns a value of type T.
 */
package app.provider

interface ValueProvider<T> {
    fun get(): T
}
