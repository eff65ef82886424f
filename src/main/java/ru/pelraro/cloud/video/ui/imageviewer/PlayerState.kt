/*
 * Models the player screen's UI state as one of three variants: ready (with a cloud path,
 * playlists and a position), failed with an exception, or loading. Every variant carries the
 * autoplay and replay flags, so both flags can be kept when switching between variants.
 */
package ru.pelraro.cloud.video.ui.imageviewer

import java.util.ArrayList

import ru.pelraro.cloud.video.domain.Playlist

import team.vk.cloud.core.arch.viewmodel.UiState

sealed class PlayerState(
    private val autoPlay: Boolean,
    private val replay: Boolean
) : UiState {
    /**
     * Each variant overrides this with its own constructor property and also passes the same value
     * to the base constructor, so both reads give the same flag.
     */
    open val isAutoPlay: Boolean get() = autoPlay
    open val isReplay: Boolean get() = replay

    data class ReadyState(
        val fullCloudPath: String = "",
        override val isAutoPlay: Boolean = false,
        override val isReplay: Boolean = false,
        val playlists: ArrayList<Playlist> = arrayListOf(),
        val position: Long = -1
    ) : PlayerState(isAutoPlay, isReplay)

    data class ErrorState(
        val error: Exception,
        override val isAutoPlay: Boolean = false,
        override val isReplay: Boolean = false
    ) : PlayerState(isAutoPlay, isReplay)

    data class LoadingState(
        override val isAutoPlay: Boolean = false,
        override val isReplay: Boolean = false
    ) : PlayerState(isAutoPlay, isReplay)
}
