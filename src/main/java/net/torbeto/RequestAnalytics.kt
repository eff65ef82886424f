/*
 * Receives a request's measured duration in milliseconds together with the request's name.
 */
package net.torbeto

interface RequestAnalytics {

    fun onRequestTimed(durationMilliseconds: Long, requestName: String)
}
