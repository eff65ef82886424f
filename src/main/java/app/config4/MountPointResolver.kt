/*
 * Maps a mount point name to a resolved string, or null.
 */
package app.config4

fun interface MountPointResolver {
fun resolve(mountPoint: String): String?
}
