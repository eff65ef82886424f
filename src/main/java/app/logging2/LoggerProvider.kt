package app.logging2

/**
 * Interface for getting an instance of [LazyMessageLogger]
 */
interface LoggerProvider {
    /**
     * Returns a lazy-message logger for the given tag.
     */
    operator fun get(tag: String): LazyMessageLogger
}
