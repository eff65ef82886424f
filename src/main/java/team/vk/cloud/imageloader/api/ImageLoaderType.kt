/*
 * Maps a loader name string to a loader kind.
 */
package team.vk.cloud.imageloader.api

enum class ImageLoaderType(val type: String) {

    FRESCO("fresco"),
    ANOTHER("another");

    companion object {
        fun fromType(type: String): ImageLoaderType {
            // Matching ignores case, so "Fresco" gives FRESCO, and any unmatched name also falls
            // back to FRESCO.
            return values().find { it.type.equals(type, ignoreCase = true) } ?: FRESCO
        }
    }
}
