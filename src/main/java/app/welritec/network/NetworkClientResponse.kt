package app.welritec.network

/**
 * Keeps the response body paired with the request that produced it.
 */
internal data class NetworkClientResponse(val request: NetworkRequest, val jsonString: String)
