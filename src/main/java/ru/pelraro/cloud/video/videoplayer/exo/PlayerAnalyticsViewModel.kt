/*
 * Sends playback analytics for one media file. updateData stores the file descriptor, and every
 * report method copies it into its PlayerAnalytics call along with per-event values such as
 * quality. Two flags set the order of events: the start event goes out once, after which
 * reportLoadState sends continue events instead, and each start or continue event allows one
 * automatic stop event. Progress stored through setProgress feeds the close event, and the waiting
 * time counter supplies the load waiting time for video start events. The companion resolves a
 * playlist name for a URI.
 */
package ru.pelraro.cloud.video.videoplayer.exo

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.upstream.BandwidthMeter
import ru.pelraro.cloud.analytics.PlayerAnalytics
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor
import ru.pelraro.cloud.utils.ExceptionUtils
import ru.pelraro.cloud.video.domain.Playlist
import vk.team.cloud.logger.facade.cLogE
import javax.inject.Inject

class PlayerAnalyticsViewModel @Inject constructor(
    private val analytics: PlayerAnalytics,
    private val bandwidthMeter: BandwidthMeter,
    private val waitingTimeCounter: VideoLoadingWaitingTimeCounter = VideoLoadingWaitingTimeCounter()
) : ViewModel() {

    /**
     * Placeholder until updateData is called, so events reported earlier carry "unknown"
     * identifiers and "none" for the defaulted fields.
     */
    private var currentData: PlayerAnalyticsData = PlayerAnalyticsData(
        idFile = "unknown",
        place = "unknown",
        extension = "unknown",
        typeContent = PlayerAnalytics.TypeContent.UNKNOWN
    )

    /**
     * The -1 duration fails the duration > 0 check in reportWatchProgress, so no close event is
     * sent until real progress is stored.
     */
    private var progress: ProgressData = ProgressData(
        quality = "unknown",
        duration = -1,
        position = -1,
    )
    /**
     * Set only when the start event is sent and never cleared in this class, so the start event
     * goes out at most once per instance.
     */
    private var isQualitySent = false
    /**
     * Blocks repeated automatic stop events; the start and continue events clear it so that one
     * more automatic stop can follow each of them.
     */
    private var isProgressSent = false

    @Inject lateinit var filesAnalyticsInteractor: FilesAnalyticsInteractor
    /**
     * Returns 0 when whole is 0 to avoid dividing by zero; otherwise the value is truncated toward
     * zero, e.g. part 333 and whole 1000 give 33.3, reported as 33.
     */
    fun calculatePercent(part: Long, whole: Long): Int {
        if (whole == 0L) {
            return 0
        }
        return ((part / whole.toFloat()) * 100).toInt()
    }


    fun getProgress() = progress
    /**
     * Replaces the stored progress entirely; quality falls back to "none" when not given.
     */
    fun setProgress(
        duration: Long,
        position: Long,
        quality: String = "none",
    ) {
        progress = ProgressData(
            duration = duration,
            position = position,
            quality = quality
        )
    }

    /**
     * Same as setProgress with quality left at "none".
     */
    fun setProgressDefault(duration: Long, position: Long) {
        setProgress(duration, position)
    }

    fun stopWaitingTimer() {
        waitingTimeCounter.stop()
    }

    fun pauseWaitingTimer() {
        waitingTimeCounter.pause()
    }

    fun startWaitingTimer() {
        waitingTimeCounter.start()
    }

    /**
     * Sends the continue event and clears isProgressSent, so the next automatic reportProgress
     * call is sent again.
     */
    fun reportQualityUpdate(quality: String) {
        analytics.continueMediafile(
            idFile = currentData.idFile,
            place = currentData.place,
            quality = quality,
            extension = currentData.extension,
            idPublic = currentData.idPublic,
            owner = currentData.owner,
            typeContent = currentData.typeContent,
            isStories = currentData.isStories,
            typeStory = currentData.typeStory,
            idStory = currentData.idStory
        )
        isProgressSent = false
    }

    /**
     * The two sound states are sent as the strings "true" or "false".
     */
    fun reportSoundLevelChange(quality: String, lastSoundLevel: Boolean, currentSoundLevel: Boolean) {
        analytics.changeSoundLevel(
            idFile = currentData.idFile,
            place = currentData.place,
            quality = quality,
            extension = currentData.extension,
            idPublic = currentData.idPublic,
            owner = currentData.owner,
            typeContent = currentData.typeContent,
            isStories = currentData.isStories,
            typeStory = currentData.typeStory,
            idStory = currentData.idStory,
            soundLevelLast = lastSoundLevel.toString(),
            soundLevelNow = currentSoundLevel.toString()
        )
    }

    /**
     * currentQuality fills both the quality field and qualityNow.
     */
    fun reportQualitySwitched(lastQuality: String, currentQuality: String) {
        analytics.changeQuality(
            idFile = currentData.idFile,
            place = currentData.place,
            quality = currentQuality,
            extension = currentData.extension,
            idPublic = currentData.idPublic,
            owner = currentData.owner,
            typeContent = currentData.typeContent,
            isStories = currentData.isStories,
            typeStory = currentData.typeStory,
            idStory = currentData.idStory,
            qualityLast = lastQuality,
            qualityNow = currentQuality
        )
    }

    fun updateData(
        idFile: String,
        place: String,
        extension: String,
        idPublic: String,
        owner: String,
        typeContent: PlayerAnalytics.TypeContent,
        isStories: Boolean,
        typeStory: String?,
        idStory: String?
    ) {
        // Null story fields become "none", matching the descriptor's defaults; the whole
        // descriptor is replaced, not merged.
        currentData = PlayerAnalyticsData(
            idFile = idFile,
            place = place,
            extension = extension,
            idPublic = idPublic,
            owner = owner,
            typeContent = typeContent,
            isStories = isStories,
            typeStory = typeStory ?: "none",
            idStory = idStory ?: "none"
        )
    }

    /**
     * Only the simple class name of the exception left by ExceptionUtils.unwrapException is sent
     * as the error type, not its message.
     */
    fun reportError(quality: String, exception: Exception) {
        analytics.mediaError(
            idFile = currentData.idFile,
            place = currentData.place,
            quality = quality,
            extension = currentData.extension,
            idPublic = currentData.idPublic,
            owner = currentData.owner,
            typeContent = currentData.typeContent,
            isStories = currentData.isStories,
            typeStory = currentData.typeStory,
            idStory = currentData.idStory,
            typeError = ExceptionUtils.unwrapException(exception)::class.java.simpleName
        )
    }

    /**
     * Sends the rewind event with quality "none"; neither flag gates it or is changed by it.
     */
    fun reportPlaybackStartDefault() = reportPlaybackStart()
    fun reportPlaybackStart(quality: String = "none") {
        analytics.rewindMediafile(
            idFile = currentData.idFile,
            place = currentData.place,
            quality = quality,
            extension = currentData.extension,
            idPublic = currentData.idPublic,
            owner = currentData.owner,
            typeContent = currentData.typeContent,
            isStories = currentData.isStories,
            typeStory = currentData.typeStory,
            idStory = currentData.idStory
        )
    }

    fun reportQualityChanged(
        quality: String = "none",
        actualQuality: String? = null,
        isOpenedFromNearby: String? = null
    ) {
        // Later calls do nothing once the start event has been sent.
        if (!isQualitySent) {
            // Waiting time is only tracked for video content
            val waitingTime = if (currentData.typeContent == PlayerAnalytics.TypeContent.VIDEO) {
                // Can still be null if the counter has not yet added any interval to its total.
                waitingTimeCounter.getTotalWaitingTime()
            } else {
                null
            }
            // The bitrate estimate is read from the bandwidth meter at the moment of sending.
            analytics.startMediafile(
                idFile = currentData.idFile,
                place = currentData.place,
                quality = quality,
                bitrateEstimate = bandwidthMeter.bitrateEstimate,
                extension = currentData.extension,
                idPublic = currentData.idPublic,
                owner = currentData.owner,
                typeContent = currentData.typeContent,
                isStories = currentData.isStories,
                typeStory = currentData.typeStory,
                idStory = currentData.idStory,
                videoLoadingWaitingTime = waitingTime,
                actualQuality = actualQuality,
                isOpenedFromNearby = isOpenedFromNearby
            )
            isQualitySent = true
            // Lets one automatic stop event follow this start event.
            isProgressSent = false
        }
    }

    fun reportProgress(
        quality: String,
        isManual: Boolean,
        duration: Long,
        position: Long
    ) {
        // Manual stops are always sent; an automatic stop is dropped if one was already sent since
        // the last start or continue event. E.g. start, automatic stop, automatic stop sends only
        // the first stop.
        if (!isManual && isProgressSent) return

        // The flag is set before sending, so it stays set even if the analytics call throws.
        isProgressSent = true

        analytics.stopMediafile(
            idFile = currentData.idFile,
            place = currentData.place,
            quality = quality,
            extension = currentData.extension,
            idPublic = currentData.idPublic,
            owner = currentData.owner,
            typeContent = currentData.typeContent,
            isStories = currentData.isStories,
            typeStory = currentData.typeStory,
            idStory = currentData.idStory,
            percentStop = calculatePercent(position, duration),
            manual = isManual
        )
    }

    /**
     * Start event with every argument defaulted; does nothing once the start event has been sent.
     */
    fun reportInitialQuality() = reportQualityChanged()

    fun reportLoadStateDefault(isLoaded: Boolean) {
        reportLoadState(isLoaded)
    }

    /**
     * If the start event was already sent, this sends a continue event with quality alone,
     * ignoring isLoaded, actualQuality and isOpenedFromNearby. Otherwise it sends the start event
     * only when isLoaded is true, and when it is false nothing is sent.
     */
    fun reportLoadState(
        isLoaded: Boolean,
        quality: String = "none",
        actualQuality: String? = null,
        isOpenedFromNearby: String? = null
    ) {
        if (isQualitySent) {
            reportQualityUpdate(quality)
        } else if (isLoaded) {
            reportQualityChanged(quality, actualQuality, isOpenedFromNearby)
        }
    }

    /** Stores the given progress and reports it as reportWatchProgress() does. */
    fun reportWatchProgress(duration: Long, position: Long, quality: String) {
        setProgress(duration, position, quality)
        reportWatchProgress()
    }

    /**
     * Sends the close event from the stored progress, not from arguments.
     */
    fun reportWatchProgress() {

        val percent = calculatePercent(progress.position, progress.duration)

        // E.g. position 30000 and duration 120000 give 25, which is sent; position 1000 gives
        // 0.83, truncated to 0, so nothing is sent. The default -1/-1 progress gives 100 percent,
        // but the duration check still skips it.
        if (percent > 0 && progress.duration > 0) {
            analytics.closeMediafile(
                idFile = currentData.idFile,
                place = currentData.place,
                quality = progress.quality,
                bitrateEstimate = bandwidthMeter.bitrateEstimate,
                extension = currentData.extension,
                idPublic = currentData.idPublic,
                owner = currentData.owner,
                typeContent = currentData.typeContent,
                isStories = currentData.isStories,
                typeStory = currentData.typeStory,
                idStory = currentData.idStory,
                percentClose = percent
            )
        }
    }

    /**
     * File descriptor shared by all report methods; kept private and replaced as a whole by
     * updateData.
     */
    private data class PlayerAnalyticsData(
        val idFile: String,
        val place: String,
        val extension: String,
        val idPublic: String = "none",
        val owner: String = "none",
        val typeContent: PlayerAnalytics.TypeContent,
        val isStories: Boolean = false,
        val typeStory: String = "none",
        val idStory: String = "none"
    )

    /**
     * Public because getProgress exposes it to callers.
     */
    data class ProgressData(
        val quality: String,
        val duration: Long,
        val position: Long
    )

    companion object PlaylistResolver {

        /**
         * Decodes the current URI's path and compares it with each playlist URL's parsed path,
         * which is not decoded, returning the name of the first match. A null URI, path or
         * playlist list, or no match, yields "unknown".
         */
        fun findPlaylistName(playlists: List<Playlist>?, currentUri: Uri?): String {
            return currentUri?.path?.let(Uri::decode)
                ?.let { path ->
                    playlists?.firstOrNull {
                        // A URL that fails to parse is logged and counts as a non-match instead of
                        // ending the search.
                        runCatching { Uri.parse(it.url).path }
                            .onFailure { error -> cLogE(error) { parseErrorMessage() } }
                            .getOrNull() == path
                    }?.name
                }
                ?: "unknown"
        }

        private fun parseErrorMessage() = "Parsing uri exception"
    }
}
