/*
 * Forwards every member of b_2 to origin, except P7, which returns the given call.
 */
package http.wrapper

import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.b_2

class DelegatingHttpRequest(
    private val call: HttpClientCall,
    private val origin: b_2
) : b_2 by origin {
    override fun P7() = call
}
