/*
 * Supplies a fixed message saying the album list is not accessible.
 */
package ru.pelraro.cloud.album.v2

object AlbumListMessage : () -> String {
    override fun invoke(): String {
        return "Album list is not accessible"
    }
}
