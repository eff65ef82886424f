/*
 * Receives the tracker's named events and its too-long initialization exceptions.
 */
package ru.pelraro.cloud.library.utils.init

interface ExecutionTimeTrackerAnalytics{
    fun reportTooLongInitialization(exception: ExecutionTimeTracker.TooLongInitializationException)
    fun logEvent(name: String, params: Map<String, String>)
}
