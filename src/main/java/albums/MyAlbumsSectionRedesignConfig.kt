/*
 * Two switches for the redesigned my-albums section and its stack style.
 */
package albums

data class MyAlbumsSectionRedesignConfig(
    val enabled: Boolean,
    val stackStyleEnabled: Boolean
)
