/*
 * Supplies the next wait interval each time getNextBackOff is called.
 */
package app.backoff

interface BackOffPolicy {
    fun getNextBackOff(): Long
}
