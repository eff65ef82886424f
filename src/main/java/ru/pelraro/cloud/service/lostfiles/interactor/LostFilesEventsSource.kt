/*
 * Lets callers report lost and found file counts as events.
 */
package ru.pelraro.cloud.service.lostfiles.interactor

interface LostFilesEventsSource {
    fun emitEvent(lostFilesNumber: Int, foundFilesNumber: Int)
}
