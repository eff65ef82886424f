/*
 * Pairs a playlist's key name with its DTO, exposing only the URL publicly.
 */
package ru.pelraro.cloud.cloudvideosource

data class SelectedPlaylist(val name: String, private val playlistDTO: PlaylistDTO) {
    val playlistUrl get() = playlistDTO.url

    override fun toString(): String = "Playlist(name=$name, playlistDTO=$playlistDTO)"
}
