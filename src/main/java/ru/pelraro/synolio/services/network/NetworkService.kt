package ru.pelraro.synolio.services.network

import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Function
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8Value
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.synolio.runtime.ApiFactoryEnvironment
import ru.pelraro.synolio.runtime.ApiFactoryScope
import ru.pelraro.synolio.runtime.RuntimeImpl
import ru.pelraro.synolio.services.network.request.NetworkRequest
import ru.pelraro.synolio.services.network.request.V8NetworkRequest
import ru.pelraro.synolio.services.network.response.NetworkResponse
import ru.pelraro.synolio.services.network.response.V8NetworkResponse

/**
 * Sends a script's request; exactly one of the callbacks is called.
 */
interface NetworkService {
    fun request(request: NetworkRequest, onSuccess: (NetworkResponse) -> Unit, onError: () -> Unit)
}

/**
 * Hands a [NetworkService] to scripts: request(request, onSuccess, onError) with JS callbacks.
 */
internal class V8NetworkService(
    private val other: NetworkService,
    private val scope: CoroutineScope,
    runtime: V8,
) : V8Object(runtime), NetworkService by other {

    private val requestCallback = JavaVoidCallback { receiver, args ->
        val callbackReceiver = receiver.twin()
        val request = V8NetworkRequest.of(args.getObject(0), scope)
        val onSuccess = args.getObject(1).twin() as V8Function
        val onError = args.getObject(2).twin() as V8Function
        other.request(
            request,
            { response ->
                scope.launch {
                    val result = V8NetworkResponse(response, scope, runtime)
                    (V8Array(runtime).push(result).use { onSuccess.call(callbackReceiver, it) } as? V8Value)?.close()
                    result.close()
                    request.close()
                    callbackReceiver.close()
                    onSuccess.close()
                    onError.close()
                }
            },
            {
                scope.launch {
                    (V8Array(runtime).use { onError.call(callbackReceiver, it) } as? V8Value)?.close()
                    request.close()
                    callbackReceiver.close()
                    onSuccess.close()
                    onError.close()
                }
            },
        )
    }

    init {
        registerJavaMethod(requestCallback, "request")
    }
}

/**
 * Publishes the "ObtainNetworkService" factory: scripts get the network service of their session.
 */
class PlatformNetworkServiceFactory(
    private val environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    private val provider: (sessionId: String) -> NetworkService?,
) {
    companion object {
        const val FACTORY_FUNCTION_NAME = "ObtainNetworkService"
    }

    @Suppress("unused", "FunctionName")
    fun ObtainNetworkService(sessionId: String): V8Object? {
        val service = provider(sessionId) ?: return null
        return V8NetworkService(service, environment.scope, environment.engine)
    }
}

fun ApiFactoryScope.registerNetworkService(
    environment: ApiFactoryEnvironment<V8, RuntimeImpl>,
    provider: (sessionId: String) -> NetworkService?,
) {
    environment.engine.registerJavaMethod(
        PlatformNetworkServiceFactory(environment, provider),
        PlatformNetworkServiceFactory.FACTORY_FUNCTION_NAME,
        PlatformNetworkServiceFactory.FACTORY_FUNCTION_NAME,
        arrayOf(String::class.java),
    )
}
