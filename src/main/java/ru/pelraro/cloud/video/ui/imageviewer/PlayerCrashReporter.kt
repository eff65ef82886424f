/*
 * Turns video player failures into analytics tracking events and crash-style text reports.
 * reportPlayerError is the only public entry: it drops no-network errors, logs the exception,
 * picks an error group, response code and fragment URI from the exception's cause, sends a
 * tracking event, then lets writeCrashReport build and send the report body, and finally records a
 * failed play. The body holds device and codec details, the failing fragment URI, the cloud file
 * path, playlist names and URLs, the player position and, for HLS playback, manifest details from
 * buildHlsManifestInfo, ending with the exception text.
 */
package ru.pelraro.cloud.video.ui.imageviewer

import android.net.Uri
import androidx.media3.common.util.Util
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.net.exceptions.NoNetworkException
import ru.pelraro.cloud.utils.ExceptionUtils
import ru.pelraro.cloud.video.domain.Playlist
import ru.pelraro.cloud.video.videoplayer.exo.player.CloudCodecSelector
import ru.pelraro.cloud.video.videoplayer.exo.player.CloudPlayerBase
import vk.team.cloud.logger.facade.CloudLogger.cLogD

object PlayerCrashReporter {

    /**
     * Gives an empty string when the player is null or its manifest is not HLS, so such playback
     * adds no manifest section; otherwise lists the multivariant base URI with every variant URL,
     * then the media playlist base URI with its segment URLs.
     */
    private fun buildHlsManifestInfo(player: CloudPlayerBase?): String {
        val manifest = player?.manifest
        if (manifest !is HlsManifest) return ""
        return buildString {
            val hlsMulti = manifest.multivariantPlaylist
            append("Hls Manifest:\n")
            append("Master playList:\n")
            append("Base uri: \n")
            append(hlsMulti.baseUri)
            append("\n")
            append("Variants: \n")
            hlsMulti.variants.forEach { variant ->
                append(variant.url)
                append("\n")
            }

            val hlsMedia = manifest.mediaPlaylist
            append("Media playlist: \n")
            append("Variant base uri: \n")
            append(hlsMedia.baseUri)
            append("\n")
            append("Segments: \n")
            // Only the first five segments go into the report
            hlsMedia.segments.take(5).forEach { segment ->
                append(segment.url)
                append("\n")
            }
        }
    }

    private fun writeCrashReport(
        player: CloudPlayerBase?,
        playLists: List<Playlist>,
        cloudFilePath: String,
        errorGroup: String,
        e: Throwable,
        responseCode: Int,
        videoFragmentCrash: Uri?
    ) {
        // Sections go in a fixed order, each closed by newlines so the report reads as labeled
        // blocks.
        val body = buildString {
            append("Response code: ")
                .append(responseCode)
                .append("\n")

            append("Device: ")
                .append(Util.DEVICE)
                .append("\n")

            append("Codecs:\n")

            // Lists every codec name held in the selector's cache across all entries; the cache
            // keys are not written.
            CloudCodecSelector.instance.codecCache.forEach { (_, codecs) ->
                codecs.forEach { codec: MediaCodecInfo ->
                    append(codec.name)
                        .append("\n")
                }
            }

            // Only the response-code branch passes a fragment URI, so this section appears just
            // for those failures.
            videoFragmentCrash?.run {
                append("\nCrash video fragment: \n")
                    .append(this)
                    .append("\n\n")
            }

            append("Cloudfile: \n")
                .append(cloudFilePath)
                .append("\n\n")

            append("Playlist qualities: \n")
            playLists.forEach { playList ->
                append("Name: ")
                    .append(playList.name)
                    .append("\n")

                append("Url: ")
                    .append(playList.url)
                    .append("\n")
            }

            player?.run {
                append("Current position: ")
                    .append(currentPosition / 1000L)
                    .append(" seconds")
                    .append("\n\n")

                // The manifest section is reachable only with a non-null player.
                append(buildHlsManifestInfo(this))
            }

            append(ExceptionUtils.getExceptionText(e))
        }

        // The error group and the exception class's canonical name are sent alongside the body.
        Analytics.getInstance().sendDataToHockeyAppAsCrash(errorGroup, e::class.java.canonicalName, body)
    }

    private fun describeException(e: Exception): String = e.toString()

    /**
     * The player may be null; the playlists and file path are passed only to fill the report.
     */
    fun reportPlayerError(
        player: CloudPlayerBase?,
        playLists: List<Playlist>,
        cloudFilePath: String,
        e: Exception
    ) {
        // Returns before logging or tracking, so no-network errors also skip the final
        // play-success event.
        if (e is NoNetworkException) return
        cLogD { describeException(e) }
        when (e) {
            is ExoPlaybackException -> {
                // Only ExoPlaybackException is unwrapped, and its cause picks the branch.
                when (val cause = e.cause) {
                    is HttpDataSource.InvalidResponseCodeException -> {
                        Analytics.getInstance().trackVideoError(cause.responseCode, cause.dataSpec.uri)
                        writeCrashReport(
                            player = player,
                            playLists = playLists,
                            cloudFilePath = cloudFilePath,
                            errorGroup = "video_player_http_request_error",
                            e = e,
                            responseCode = cause.responseCode,
                            videoFragmentCrash = cause.dataSpec.uri
                        )
                    }
                    is HttpDataSource.HttpDataSourceException -> {
                        // Other data source failures track the request URI but report code -1 with
                        // no fragment.
                        Analytics.getInstance().trackVideoOtherError(e, cause.dataSpec.uri)
                        writeCrashReport(
                            player = player,
                            playLists = playLists,
                            cloudFilePath = cloudFilePath,
                            errorGroup = "video_player_http_request_error",
                            e = e,
                            responseCode = -1,
                            videoFragmentCrash = null
                        )
                    }
                    else -> {
                        Analytics.getInstance().trackVideoOtherError(e, null)
                        // Reports the cause when there is one, so the report's class name and text
                        // describe it instead of the wrapper, while the tracking call above still
                        // receives the wrapper.
                        writeCrashReport(
                            player = player,
                            playLists = playLists,
                            cloudFilePath = cloudFilePath,
                            errorGroup = "video_player_other_error",
                            e = cause ?: e,
                            responseCode = -1,
                            videoFragmentCrash = null
                        )
                    }
                }
            }
            else -> {
                // Exceptions not from ExoPlayer are reported unchanged in the other-error group.
                Analytics.getInstance().trackVideoOtherError(e, null)
                writeCrashReport(
                    player = player,
                    playLists = playLists,
                    cloudFilePath = cloudFilePath,
                    errorGroup = "video_player_other_error",
                    e = e,
                    responseCode = -1,
                    videoFragmentCrash = null
                )
            }
        }
        // Runs after every branch, marking this play attempt as unsuccessful.
        Analytics.getInstance().trackVideoPlaySuccess(false)
    }
}
