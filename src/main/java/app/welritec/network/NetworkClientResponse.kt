/*
 * Pairs a network request with a JSON response string as one value.
 */
package app.welritec.network

import ru.pelraro.network.NetworkRequest

internal data class NetworkClientResponse(val request: NetworkRequest, val jsonString: String)
