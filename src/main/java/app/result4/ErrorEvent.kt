/*
 * A contract for events that carry a non-null Throwable.
 */
package app.result4

interface ErrorEvent {
    val error: Throwable
}
