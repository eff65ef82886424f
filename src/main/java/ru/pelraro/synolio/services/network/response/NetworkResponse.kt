package ru.pelraro.synolio.services.network.response

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.network.request.Header
import ru.pelraro.synolio.services.network.request.V8Header

/**
 * The answer to a script's request: status code, body text and headers.
 */
public interface NetworkResponse {
    public val code: Int
    public val msg: String
    public val headers: Array<Header>
}

public class NetworkResponseImpl(
    override val code: Int,
    override val msg: String,
    override val headers: Array<Header>,
) : NetworkResponse

/**
 * Copies a [NetworkResponse] into a JS object with code, msg and headers.
 */
internal class V8NetworkResponse(other: NetworkResponse, scope: CoroutineScope, runtime: V8) :
    V8Object(runtime), NetworkResponse by other {
    init {
        add("code", code)
        add("msg", msg)
        V8Array(runtime).let { array ->
            headers.forEach { header -> V8Header.of(header, scope, runtime).use { array.push(it) } }
            add("headers", array)
            array.close()
        }
    }
}
