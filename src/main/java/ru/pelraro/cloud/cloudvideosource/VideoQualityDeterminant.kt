/*
 * Chooses which playlist to stream from a BandwidthMeter's current bitrate estimate.
 */
package ru.pelraro.cloud.cloudvideosource

import androidx.media3.exoplayer.upstream.BandwidthMeter
import javax.inject.Inject

class VideoQualityDeterminant @Inject constructor() {
    // Picks the highest-bandwidth playlist below the current estimate, falling back to the lowest one.
    fun selectPlaylist(videoInfo: VideoInfo, bandwidthMeter: BandwidthMeter): SelectedPlaylist {
        val currentBandwidth = bandwidthMeter.bitrateEstimate
        // Only bandwidths strictly below the estimate qualify; for example, an estimate of 3000000
        // with playlists at 1000000, 2500000 and 4000000 picks 2500000.
        val lowerPlayList = videoInfo.playlistsDTO.entries.filter { it.value.bandwidth < currentBandwidth }.maxByOrNull { it.value.bandwidth }
        // When none is below, the lowest-bandwidth playlist is used; an empty map throws.
        val selectedPlaylist = lowerPlayList ?: videoInfo.playlistsDTO.entries.minByOrNull { it.value.bandwidth } ?: throw IllegalArgumentException("Playlists must not be null")
        return SelectedPlaylist(selectedPlaylist.key, selectedPlaylist.value)
    }
}
