/*
 * Models the video player's states as a closed set in which every state carries the sound flag, so
 * a mute choice survives each transition. Only Playing and Paused count as active.
 */
package ru.pelraro.cloud.stories.video

sealed interface PlayerState {
    val sound: Boolean

    data class Init(override val sound: Boolean) : PlayerState
    data class LoadingVideoUrl(override val sound: Boolean) : PlayerState
    data class Buffering(override val sound: Boolean) : PlayerState
    data class Error(val throwable: Throwable, override val sound: Boolean) : PlayerState

    data class Playing(override val sound: Boolean) : PlayerState
    data class Paused(override val sound: Boolean) : PlayerState

    fun isActive(): Boolean = this is Playing || this is Paused

    /**
     * Each branch calls its own copy, so the state type stays the same and Error keeps its
     * throwable; only the sound flag changes.
     */
    fun withSound(newSound: Boolean): PlayerState =
        when (this) {
            is Init -> copy(sound = newSound)
            is LoadingVideoUrl -> copy(sound = newSound)
            is Buffering -> copy(sound = newSound)
            is Error -> copy(sound = newSound)
            is Playing -> copy(sound = newSound)
            is Paused -> copy(sound = newSound)
        }
}
