/*
 * Snapshot of duration, position and buffered position sent to progress observers.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio

class PlaybackProgress(val duration: Long, val position: Long, val buffered: Long)
