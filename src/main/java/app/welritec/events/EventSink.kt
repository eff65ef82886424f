/*
 * Receives AnimationTrack events; every WelritecEvents helper forwards its events to sendEvent.
 */
package app.welritec.events

fun interface EventSink {
    fun sendEvent(event: AnimationTrack)
}
