/*
 * Mutable counter that adds each given delta to count, starting at zero.
 */
package app.counter2

data class DeltaCounter(var count: Int = 0) {
    fun add(that: Int) {
        this.count += that
    }
}
