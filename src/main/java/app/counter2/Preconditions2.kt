package app.counter2

/**
 * Holds a single check entry point; the body ignores its argument, so calling it never throws.
 */
object Preconditions2 {
    // Does nothing with the condition.
    fun check(condition: Boolean) {
    }
}
