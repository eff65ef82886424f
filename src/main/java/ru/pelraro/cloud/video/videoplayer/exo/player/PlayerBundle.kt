package ru.pelraro.cloud.video.videoplayer.exo.player

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

/**
 * A new player together with the track selector it was built with, so callers can pick qualities.
 */
class PlayerBundle(
    @JvmField val player: CloudPlayerBase,
    @JvmField val trackSelector: DefaultTrackSelector,
)
