/*
 * Keeps the context of the video being played and forwards player events to PlayerAnalytics,
 * stamping each event with the same file, place, extension, public id, owner and content type.
 * Call setContentData before any event, or events carry the "unknown" placeholders. Two flags stop
 * repeated events: startSent lets the start event fire once per instance, and progressSent lets a
 * non-completed progress event fire once until a start or a pause clears it. Playback position is
 * stored through setProgress or updateProgress and later reported as a percentage by
 * sendProgressReport.
 */
package ru.pelraro.cloud.videoplayer.exo

import androidx.lifecycle.ViewModel
import ru.pelraro.cloud.analytics.PlayerAnalytics
import ru.pelraro.cloud.utils.ExceptionUtils

class PlayerAnalyticsViewModel(
    private val analytics: PlayerAnalytics
) : ViewModel() {
    /**
     * Set only in sendStartEvent and never cleared, so a start is tracked at most once for the
     * life of this ViewModel.
     */
    private var startSent = false
    /**
     * Set by sendProgressEvent and cleared by sendStartEvent and sendPauseEvent.
     */
    private var progressSent = false


    private data class PlayerAnalyticsData(
        val idFile: String,
        val place: String,
        val extension: String,
        val idPublic: String = "none",
        val owner: String = "none",
        val typeContent: PlayerAnalytics.TypeContent
    )

    data class ProgressData(
        val quality: String,
        val duration: Long,
        val position: Long
    )

    private var analyticsData = PlayerAnalyticsData(
        idFile = "unknown",
        place = "unknown",
        extension = "unknown",
        typeContent = PlayerAnalytics.TypeContent.UNKNOWN
    )

    /**
     * Duration -1 makes sendProgressReport skip the report until real progress is stored.
     */
    private var progressData = ProgressData(
        quality = "unknown",
        duration = -1,
        position = -1
    )

    /**
     * lateinit: reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var dispatcher: dispatch.Dispatcher

    /**
     * Replaces the whole context at once; only events sent after this call carry the new values.
     */
    fun setContentData(
        idFile: String,
        place: String,
        extension: String,
        idPublic: String,
        owner: String,
        typeContent: PlayerAnalytics.TypeContent
    ) {
        analyticsData = PlayerAnalyticsData(
            idFile = idFile,
            place = place,
            extension = extension,
            idPublic = idPublic,
            owner = owner,
            typeContent = typeContent
        )
    }

    fun sendDefaultStart() {
        sendStartEvent()
    }

    /**
     * A second call does nothing, even with a different quality. Clearing progressSent lets the
     * next progress event after a start be reported.
     */
    fun sendStartEvent(quality: String = "none") {
        if (!startSent) {
            analytics.trackStart(
                idFile = analyticsData.idFile,
                place = analyticsData.place,
                quality = quality,
                extension = analyticsData.extension,
                idPublic = analyticsData.idPublic,
                owner = analyticsData.owner,
                typeContent = analyticsData.typeContent
            )
            startSent = true
            progressSent = false
        }
    }

    /**
     * Reports only the simple class name of the exception returned by getOrigException, not its
     * message.
     */
    fun sendErrorEvent(quality: String, exception: Exception) {
        analytics.trackError(
            idFile = analyticsData.idFile,
            place = analyticsData.place,
            quality = quality,
            extension = analyticsData.extension,
            idPublic = analyticsData.idPublic,
            owner = analyticsData.owner,
            typeContent = analyticsData.typeContent,
            messageError = ExceptionUtils.getOrigException(exception).javaClass.simpleName
        )
    }

    fun sendDefaultQuality() {
        sendQualityEvent()
    }

    fun sendQualityEvent(quality: String = "none") {
        analytics.trackQuality(
            idFile = analyticsData.idFile,
            place = analyticsData.place,
            quality = quality,
            extension = analyticsData.extension,
            idPublic = analyticsData.idPublic,
            owner = analyticsData.owner,
            typeContent = analyticsData.typeContent
        )
    }

    fun sendDefaultQualityChoice() {
        sendQualityChoice()
    }

    /**
     * Before any start this emits the start event with the given quality; after a start it emits a
     * pause event instead.
     */
    fun sendQualityChoice(quality: String = "none") {
        if (startSent) {
            sendPauseEvent(quality)
        } else {
            sendStartEvent(quality)
        }
    }

    /**
     * Clearing progressSent lets the next sendProgressEvent through even when it is not completed.
     */
    fun sendPauseEvent(quality: String) {
        analytics.trackPause(
            idFile = analyticsData.idFile,
            place = analyticsData.place,
            quality = quality,
            extension = analyticsData.extension,
            idPublic = analyticsData.idPublic,
            owner = analyticsData.owner,
            typeContent = analyticsData.typeContent
        )
        progressSent = false
    }

    /**
     * The new quality goes in both quality and qualityTo.
     */
    fun sendQualityChange(lastQuality: String, currentQuality: String) {
        analytics.trackQualityChange(
            idFile = analyticsData.idFile,
            place = analyticsData.place,
            quality = currentQuality,
            extension = analyticsData.extension,
            idPublic = analyticsData.idPublic,
            owner = analyticsData.owner,
            typeContent = analyticsData.typeContent,
            qualityFrom = lastQuality,
            qualityTo = currentQuality
        )
    }

    /**
     * The two booleans are sent as the strings "true" and "false".
     */
    fun sendSeekState(quality: String, prevState: Boolean, currentState: Boolean) {
        analytics.trackSeek(
            idFile = analyticsData.idFile,
            place = analyticsData.place,
            quality = quality,
            extension = analyticsData.extension,
            idPublic = analyticsData.idPublic,
            owner = analyticsData.owner,
            typeContent = analyticsData.typeContent,
            prevState = prevState.toString(),
            currentState = currentState.toString()
        )
    }

    /**
     * Goes through setProgress without a quality, so the stored quality resets to "none".
     */
    fun updateProgress(duration: Long, position: Long) {
        setProgress(duration, position)
    }

    /**
     * Example: duration 200000 and position 50000 give 25, which is reported; position 0 gives 0
     * and is skipped, as is the initial duration of -1.
     */
    fun sendProgressReport() {
        progressData.run {
            val percent = computePercent(position, duration)
            when {
                duration > 0 && percent > 0 -> analytics.trackPosition(
                    idFile = analyticsData.idFile,
                    place = analyticsData.place,
                    quality = quality,
                    extension = analyticsData.extension,
                    idPublic = analyticsData.idPublic,
                    owner = analyticsData.owner,
                    typeContent = analyticsData.typeContent,
                    position = percent
                )
            }
        }
    }

    /**
     * Completed events always pass; otherwise only the first event since the last start or pause
     * passes. Example: duration 1000, position 999 reports 99 as a percentage.
     */
    fun sendProgressEvent(quality: String, completed: Boolean, duration: Long, position: Long) {
        if (completed || !progressSent) {
            progressSent = true
            analytics.trackProgress(
                idFile = analyticsData.idFile,
                place = analyticsData.place,
                quality = quality,
                extension = analyticsData.extension,
                idPublic = analyticsData.idPublic,
                owner = analyticsData.owner,
                typeContent = analyticsData.typeContent,
                progress = computePercent(position, duration),
                completed = completed
            )
        }
    }

    fun setProgress(duration: Long, position: Long, quality: String = "none") {
        progressData = ProgressData(quality, duration, position)
    }


    /**
     * Only zero duration is guarded. The float result is truncated toward zero, so 999 of 1000
     * gives 99, and a position past the duration gives more than 100.
     */
    fun computePercent(position: Long, duration: Long): Int {
        return when (duration) {
            0L -> 0
            else -> (position.toFloat() / duration * 100).toInt()
        }
    }

    /**
     * Returns the stored record, whose vals cannot be changed by the caller.
     */
    fun getProgressData(): ProgressData {
        return progressData
    }

    companion object
}
