/*
 * Sign id with its downloaded length; the empty companion allows extension functions.
 */
package queuefile

data class QueueFileAwaitEntity(val signId: Long, val downloadedLength: Long) {
    companion object
}
