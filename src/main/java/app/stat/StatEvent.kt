/*
 * These are the two flags that every stat event exposes.
 */
package app.stat

interface StatEvent {
    val isStoreImmediately: Boolean
    val isBlocking: Boolean
}
