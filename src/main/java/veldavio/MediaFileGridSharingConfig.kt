/*
 * Flags that turn media grid sharing, user naming and previews on.
 */
package veldavio

data class MediaFileGridSharingConfig(
    val isEnabled: Boolean,
    val withUserNaming: Boolean,
    val withPreview: Boolean,
)
