/*
 * Holds optional extra string parameters for building a web executor.
 */
package app.network.request

data class WebClientConfig(
    val extraParams: Map<String, String>? = null
)
