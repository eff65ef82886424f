/*
 * Carries the lost and found counts of one emitted event.
 */
package ru.pelraro.cloud.service.lostfiles.interactor

data class LostFilesEvent(private val lostFilesNumber: Int, private val foundFilesFound: Int)
