/*
 * Hands out the values in order, then keeps returning the last one until reset() rewinds to the
 * first.
 */
package app.rotation

class BackoffDelays<T>(private val values: List<T>) {

    private var index = 0

    init {
        if (values.isEmpty()) throw IllegalArgumentException("Values must not be empty!")
    }

    /**
     * With values [1, 2, 5], successive calls return 1, 2, 5, 5, 5.
     */
    fun next(): T =
        if (index >= values.size) values[values.lastIndex]
        else values[index++]

    fun reset() {
        index = 0
    }
}
