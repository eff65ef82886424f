package app.request

/**
 * Parameters of a request
 */
interface RequestParams {
    /**
     * Request path
     */
    fun getPath(): String

    /**
     * Request params
     */
    val params: Map<String, String>?
        get() = null
}
