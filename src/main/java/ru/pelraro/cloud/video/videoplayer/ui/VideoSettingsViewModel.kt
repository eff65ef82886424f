/*
 * Holds video settings state and updates it from UI events and from direct setter calls, exposing
 * it as LiveData built from the base class state stream. handleEvent sends each event to a reducer
 * that returns a copied state, and every event except PlaylistSelected also resets option to
 * DefaultOption. Playlists must be supplied through setPlaylists before IndexSelected events can
 * take effect, because each index is checked against that list.
 */
package ru.pelraro.cloud.video.videoplayer.ui

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import ru.pelraro.cloud.video.domain.Playlist
import team.vk.cloud.core.arch.viewmodel.BaseViewModel

class VideoSettingsViewModel : BaseViewModel<VideoSettingsState, VideoSettingsEvent, Nothing>() {

    private val stateLiveData: LiveData<VideoSettingsState> = state.asLiveData()

    /**
     * The casts in these reducers hold only because handleEvent calls each one from its matching
     * branch; any other event would throw ClassCastException.
     */
    private fun applyPlaylist(event: VideoSettingsEvent, state: VideoSettingsState): VideoSettingsState =
        state.copy(option = (event as VideoSettingsEvent.PlaylistSelected).option)

    private fun applyIndex(event: VideoSettingsEvent, state: VideoSettingsState): VideoSettingsState =
        state.copy(option = VideoSettingsOptions.DefaultOption, qualityIndex = (event as VideoSettingsEvent.IndexSelected).index)

    /**
     * The VolumeChanged value is stored in speed, the same field setVolume writes.
     */
    private fun applyVolume(event: VideoSettingsEvent, state: VideoSettingsState): VideoSettingsState =
        state.copy(option = VideoSettingsOptions.DefaultOption, speed = (event as VideoSettingsEvent.VolumeChanged).volume)

    private fun applyToggle(event: VideoSettingsEvent, state: VideoSettingsState): VideoSettingsState =
        state.copy(option = VideoSettingsOptions.DefaultOption, isRepeatEnabled = (event as VideoSettingsEvent.ToggleChanged).isChecked)

    /**
     * Unlike the event reducers, these leave option unchanged.
     */
    private fun applyFlagState(enabled: Boolean, state: VideoSettingsState): VideoSettingsState =
        state.copy(isRepeatEnabled = enabled)

    private fun applyFloatValue(value: Float, state: VideoSettingsState): VideoSettingsState =
        state.copy(speed = value)

    /**
     * Starts empty, so until setPlaylists runs every IndexSelected event is dropped and
     * getPlaylistNames returns an empty list.
     */
    private var playlists: List<Playlist> = emptyList()

    fun getPlaylistNames(): ImmutableList<String> = playlists.map { it.name }.toImmutableList()
    fun getState() = stateLiveData

    override suspend fun handleEvent(event: VideoSettingsEvent) {
        when(event) {
            is VideoSettingsEvent.PlaylistSelected -> setState { applyPlaylist(event, this) }
            is VideoSettingsEvent.IndexSelected -> {
                // Indices outside the playlist list are ignored.
                if (event.index < 0 || event.index >= playlists.size) return
                // With three playlists, index 2 reaches here and becomes qualityIndex, while 3 or
                // -1 returned above.
                setState { applyIndex(event, this) }
            }
            is VideoSettingsEvent.VolumeChanged -> setState { applyVolume(event, this) }
            is VideoSettingsEvent.ToggleChanged -> setState { applyToggle(event, this) }
        }
    }

    override fun buildInitialState() = VideoSettingsState()

    fun setPlaylists(list: List<Playlist>?) {
        // Null is stored as an empty list; the current qualityIndex is not rechecked against the
        // new list.
        this.playlists = list ?: emptyList()
    }

    fun setEnabled(enabled: Boolean) {
        setState { applyFlagState(enabled, this) }
    }

    fun setVolume(volume: Float) {
        setState { applyFloatValue(volume, this) }
    }

}
