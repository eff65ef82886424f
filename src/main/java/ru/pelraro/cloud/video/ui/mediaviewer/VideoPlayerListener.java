/*
 * Gives empty default bodies for six Media3 Player.Listener callbacks, so an implementer overrides
 * only the events it needs and silently ignores the rest of these.
 */
package ru.pelraro.cloud.video.ui.mediaviewer;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

public interface VideoPlayerListener extends Player.Listener {
    @Override
    default void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    default void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    default void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Position jumps are dropped here unless an implementer overrides this callback.
     */
    @Override
    default void onPositionDiscontinuity(int reason) {

    }
}
