/*
 * Holds the permission flags of an album web link.
 */
package albums

data class AlbumWeblinkFlags(
    val writable: Boolean,
)
