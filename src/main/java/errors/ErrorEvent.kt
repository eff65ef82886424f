package errors

/**
 * A state or event that stands for a failure; the cause may be unknown.
 */
interface ErrorEvent {
    val cause: Throwable?
}
