package scope

/**
 * Work bound to a time-spent scope: run when the scope fires, reset when it starts over. Both
 * default to doing nothing, so an implementer overrides only what it needs.
 */
interface ScopeRunnable {
    fun run() {}

    fun reset() {}
}
