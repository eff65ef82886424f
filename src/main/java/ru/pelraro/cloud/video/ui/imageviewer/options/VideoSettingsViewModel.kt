/*
 * Keeps the settings sheet state (page, quality index, speed, repeat) in PlaybackOptionsViewState
 * and changes it from events and direct setters. Playlists are stored outside the state. They are
 * used to validate quality indices and to build playlistNames. Each choice event moves the page to
 * RepeatPage, while the setters leave the page unchanged.
 */
package ru.pelraro.cloud.video.ui.imageviewer.options

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ru.pelraro.cloud.video.domain.Playlist
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.arch.viewmodel.UiEffect

class VideoSettingsViewModel: BaseViewModel<PlaybackOptionsViewState, VideoSettingsEvent, UiEffect>() {

    private var playlists: List<Playlist> = emptyList()

    override fun buildInitialState(): PlaybackOptionsViewState {
        return PlaybackOptionsViewState(
        )
    }

    override suspend fun handleEvent(event: VideoSettingsEvent) {
        when(event) {
            is VideoSettingsEvent.NewPageEvent -> {
                setState { copy(page = event.newPage) }
            }
            is VideoSettingsEvent.QualityEvent -> {
                // An index outside the range is ignored with no state change. For example, with 3
                // playlists, 3 is rejected and 0..2 are accepted. If setPlaylists has not been
                // called, every index is rejected.
                if(event.newQuality in playlists.indices) {
                    setState { copy(page = VideoSettingsPage.RepeatPage, qualityIndex = event.newQuality) }
                }
            }
            is VideoSettingsEvent.SpeedEvent -> {
                setState { copy(page = VideoSettingsPage.RepeatPage, speed = event.newSpeed)}
            }
            is VideoSettingsEvent.RepeatEvent -> {
                setState { copy(page = VideoSettingsPage.RepeatPage, repeatEnabled = event.isRepeatEnabled)}
            }
        }
    }

    fun setPlaylists(value: List<Playlist>?) {
        // Passing null clears the list, which makes every later QualityEvent a no-op.
        this.playlists = value.orEmpty()
    }

    fun setRepeatEnabled(value: Boolean) {
        setState { copy(repeatEnabled = value)}
    }

    fun setSpeed(value: Float) {
        setState { copy(speed = value)}
    }

    /**
     * Recomputed on each read. Because the list is not part of the state, setting new playlists
     * emits no new state.
     */
    val playlistNames: ImmutableList<String>
        get() = playlists.map { it.name }.toImmutableList()
}
