/*
 * Turns a cloud file name into something playable: a direct file link, a VideoInfo with an extra
 * "auto" playlist, or one playlist that VideoQualityDeterminant picks using the BandwidthMeter.
 * Each path gets URLs, the token and video info from CloudVideoSourceDependencies. Playlist URLs
 * from loadVideoInfo are treated as paths, so prependHostToPlaylists adds the base URL's scheme
 * and host to them. The two tracked methods create a new tracker per call and call onStartLoading
 * first. They end with onFinishLoading, passing true when the call fails.
 */
package ru.pelraro.cloud.cloudvideosource

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import androidx.media3.exoplayer.upstream.BandwidthMeter
import javax.inject.Inject

class CloudVideoSource @Inject constructor(
    private val dependencies: CloudVideoSourceDependencies,
    private val videoQualityDeterminant: VideoQualityDeterminant,
    private val cloudVideoSourceTrackerFactory: CloudVideoSourceTrackerFactory,
    private val bandwidthMeter: BandwidthMeter
) {

    companion object {
        fun VideoInfo.buildAutoPlaylist(
            baseUrl: String,
            fullCloudName: String,
            token: String,
            context: Context,
            deviceName: String
        ): VideoInfo {
            // The usable window size becomes the screen_width and screen_height query values of
            // the auto playlist URL.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            val width: Int
            val height: Int
            // From API 30 the window bounds lose the navigation bar and cutout insets, even while
            // those are hidden; older versions take the full display metrics.
            if (Build.VERSION.SDK_INT >= 30) {
                val windowMetrics = windowManager.currentWindowMetrics
                val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                )
                val insetsWidth: Int = insets.right + insets.left
                val insetsHeight: Int = insets.top + insets.bottom
                val b: Rect = windowMetrics.bounds
                height = b.height() - insetsHeight
                width = b.width() - insetsWidth
            } else {
                val outMetrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getMetrics(outMetrics)
                height = outMetrics.heightPixels
                width = outMetrics.widthPixels
            }
            // Uri.encode escapes inner slashes too, so only a leading slash stays literal after
            // "0p": "/My dir/a.mp4" becomes "/My%20dir%2Fa.mp4".
            val encodedPath = if (fullCloudName.startsWith("/")) {
                "/" + Uri.encode(fullCloudName.removePrefix("/"))
            } else {
                Uri.encode(fullCloudName)
            }
            // baseUrl is used whole, with its path, and "0p" is appended to it directly.
            val autoUrl =
                "${baseUrl}0p$encodedPath.m3u8?video_token=$token&screen_width=$width&screen_height=$height&device_name=$deviceName"

            // The auto URL is added after prependHostToPlaylists has run, so it is not prefixed
            // again; plus replaces any existing "auto" entry.
            return copy(
                playlistsDTO = playlistsDTO.plus("auto" to PlaylistDTO(autoUrl, 0, Long.MAX_VALUE, 0))
            )
        }

        fun VideoInfo.prependHostToPlaylists(
            videoSchemeAndHost: String
        ): VideoInfo = copy(
            playlistsDTO = playlistsDTO.mapValues {
                it.value.copy(
                    url = "$videoSchemeAndHost${it.value.url}"
                )
            }
        )
    }

    suspend fun loadCloudVideoInfo(fullCloudName: String): Result<VideoInfo> = runCatching {
        loadCloudVideoInfoInternal(fullCloudName, true, null)
    }

    /**
     * A null tracker means no events are reported, as for loadCloudVideoInfo.
     */
    private suspend fun loadCloudVideoInfoInternal(
        fullCloudName: String,
        needAddAutoQualityPlaylist: Boolean,
        cloudVideoSourceTracker: VideoSourceListener?
    ): VideoInfo {
        val baseUrlResult = dependencies.getBaseUrl()
        // The error is reported before getOrThrow rethrows, so the tracker sees it before the
        // caller's runCatching does.
        if (baseUrlResult.isFailure) cloudVideoSourceTracker?.onSourceError("load_base_url_video_error")
        val baseUrl = baseUrlResult.getOrThrow()
        val uri = Uri.parse(baseUrl)
        val videoSchemeAndHost = "${uri.scheme}://${uri.host}"

        // onPlaybackStopped and onPlaybackStarted bracket the video info request;
        // onPlaybackStarted is not reached if that request fails.
        cloudVideoSourceTracker?.onPlaybackStopped()
        // The one encoded name goes both to loadVideoInfo and into the auto playlist URL.
        val deviceName =
            Uri.encode("Android ${Build.MANUFACTURER}${Build.BRAND}${Build.DEVICE}${Build.HARDWARE}")
        val videoInfoResult =
            dependencies.loadVideoInfo(fullCloudName, dependencies.getToken(), deviceName)
        if (videoInfoResult.isFailure) cloudVideoSourceTracker?.onSourceError("load_video_info_error")
        val videoInfo = videoInfoResult.getOrThrow().prependHostToPlaylists(videoSchemeAndHost)

        cloudVideoSourceTracker?.onPlaybackStarted()

        return if (needAddAutoQualityPlaylist)
            videoInfo.buildAutoPlaylist(
                baseUrl,
                fullCloudName,
                dependencies.getToken(),
                dependencies.getContext(),
                deviceName
            )
        else videoInfo
    }

    suspend fun loadLinkToVideoFile(fullCloudName: String, place: String): Result<String> {
        val cloudVideoSourceTracker = cloudVideoSourceTrackerFactory.createTracker(
            place,
            CloudVideoSourceTrackerFactory.LinkType.FILE
        )
        cloudVideoSourceTracker.onStartLoading()
        val result = dependencies.getVideoBaseUrl().map { videoBaseUrl ->
            val videoBaseUrlWithoutLastSlash =
                if (videoBaseUrl.endsWith("/")) videoBaseUrl.dropLast(1) else videoBaseUrl
            "${videoBaseUrlWithoutLastSlash}${Uri.encode(fullCloudName, "/")}?token=${dependencies.getToken()}&client_id=${dependencies.getClientId()}"
        }
        // A failure leads to onSourceError and then onFinishLoading(true); a success gets
        // onFinishLoading() alone.
        if (result.isFailure) {
            cloudVideoSourceTracker.onSourceError("load_base_url_to_video_file_error")
            cloudVideoSourceTracker.onFinishLoading(true)
        }
        if (result.isSuccess) cloudVideoSourceTracker.onFinishLoading()
        return result
    }

    suspend fun loadPlaylistWithSuitableQuality(
        fullCloudName: String,
        place: String
    ): Result<SelectedPlaylist> {
        val cloudVideoSourceTracker = cloudVideoSourceTrackerFactory.createTracker(
            place,
            CloudVideoSourceTrackerFactory.LinkType.PLAYLIST
        )
        // onStartLoading runs inside runCatching, so a throw from the tracker also becomes a
        // failed Result.
        val result = runCatching {
            cloudVideoSourceTracker.onStartLoading()
            val videoInfo = loadCloudVideoInfoInternal(fullCloudName, false, cloudVideoSourceTracker)
            val selectedPlaylist =
                videoQualityDeterminant.selectPlaylist(videoInfo, this.bandwidthMeter)
            cloudVideoSourceTracker.onFinishLoading()
            selectedPlaylist
        }
        // Any onSourceError from loadCloudVideoInfoInternal has already been sent when this runs.
        if (result.isFailure) cloudVideoSourceTracker.onFinishLoading(true)
        return result
    }
}
