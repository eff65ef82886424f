package imageloader.facade

/**
 * Names of the query parameters that identify a thumbnail in an image URI: its cache list, its
 * source URI and its key.
 */
interface ImageFileKey {
    fun cacheListParamName(): String
    fun uriParamName(): String
    fun keyParamName(): String
}
