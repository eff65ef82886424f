package albums

/**
 * Both feature switches sit in one config object.
 */
internal data class MyAlbumsSectionRedesignConfig(
    val enabled: Boolean,
    val stackStyleEnabled: Boolean
)
