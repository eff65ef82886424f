/*
 * Presents origin as a c_2 whose P7 returns the given call and whose a returns the given content
 * channel. b through e and headers are read from origin on every call.
 */
package http.wrapper

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.c_2
import io.ktor.http.Headers
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext

class DelegatingHttpResponse(
    private val call: HttpClientCall,
    private val content: ByteReadChannel,
    private val origin: c_2
) : c_2() {

    /**
     * Read from origin once, when the wrapper is built, not on each access.
     */
    private val context: CoroutineContext = origin.coroutineContext

    override fun P7() = call
    override val coroutineContext: CoroutineContext = context
    override fun a() = content
    override fun b() = origin.b()
    override fun c() = origin.c()
    override fun d() = origin.d()
    override fun e() = origin.e()
    override val headers: Headers
        get() = origin.headers
}
