/*
 * Holds one quality variant of a video stream, created from a PlaylistDTO plus a display name.
 * Ordering looks only at bandwidth, while equality and hashing use all five fields, so two
 * playlists can compare as 0 and still be unequal. It is Serializable with a fixed version id.
 */
package ru.pelraro.cloud.video.domain

import java.io.Serializable
import ru.pelraro.cloud.cloudvideosource.PlaylistDTO

class Playlist(
    val name: String,
    private val width: Int,
    private val height: Int,
    private val bandwidth: Long,
    val url: String
) : Comparable<Playlist>, Serializable {

    override fun compareTo(other: Playlist): Int {
        // Example: bandwidths 800000 and 1500000 give -1, so sorting orders playlists from lowest
        // to highest bandwidth.
        return when {
            bandwidth > other.bandwidth -> {
                1
            }
            bandwidth < other.bandwidth -> {
                -1
            }
            else -> {
                0
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Null or any non-Playlist fails the safe cast and returns false.
        val that = other as? Playlist ?: return false
        if (name != that.name) return false
        if (width != that.width) return false
        if (height != that.height) return false
        if (bandwidth != that.bandwidth) return false
        return url == that.url
    }

    override fun hashCode(): Int {
        // Folds the same fields equals checks with the multiplier 31, so equal playlists always
        // get equal hashes.
        var result = name.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + bandwidth.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "Playlist(" +
            "name=$name, " +
            "width=$width, " +
            "height=$height, " +
            "bandwidth=$bandwidth, " +
            "url=$url" +
            ")"
    }

    companion object {
        /**
         * Pinned so serialized instances stay readable while the field layout is unchanged.
         */
        private const val serialVersionUID: Long = 1

        fun create(name: String, obj: PlaylistDTO): Playlist {
            return Playlist(name, obj.width, obj.height, obj.bandwidth, obj.url)
        }
    }
}
