/*
 * Sends HttpRequest objects through a Ktor client on the OkHttp engine and reports each outcome
 * through callbacks. The companion's create builds the client with fixed timeouts and an OkHttp
 * interceptor, then wraps it with a coroutine scope and a logger. At construction a Send-phase
 * pipeline hook is registered, so every request sent later can have its query parameters and
 * headers rewritten by the optional placeholder interceptor just before it goes out. send turns
 * the request into a Ktor builder, runs it in the scope and hands back either a NetworkResponse or
 * the exception.
 */
package team.vk.cloud.core.services.network

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpMethod
import io.ktor.http.ParametersBuilder
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.typeInfo
import io.ktor.util.InternalAPI
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import network.request.HttpHeader
import network.request.HttpRequest
import app.network3.NetworkResponse
import ru.pelraro.util.log.Logger
import ru.pelraro.cloud.di.module.ConfigBuilderModel
import ru.pelraro.cloud.di.module.LoggerFactory
import team.vk.cloud.core.services.network.RequestPlaceholderInterceptor2.Companion.containsPlaceholder
import team.vk.cloud.core.services.network.RequestPlaceholderInterceptor2.Companion.extractPlaceholder
import team.vk.cloud.core.services.network.request.HttpMethod as RequestMethod

/**
 * Instances come only from create, since the constructor is private. The interceptor parameter is
 * not kept as a property; it is captured by the pipeline hook in init.
 */
public class CloudSDKNetworkService private constructor(
    private val scope: CoroutineScope,
    private val client: HttpClient,
    requestPlaceholderInterceptor: RequestPlaceholderInterceptor2? = null,
    private val logger: Logger,
) : RequestSender {
    public companion object {
        /**
         * A null scope becomes a new scope on the IO dispatcher, so each call made without a scope
         * gets its own scope. A null logger is replaced by one built from a default
         * ConfigBuilderModel.
         */
        public fun create(
            requestScope: CoroutineScope? = null,
            requestPlaceholderInterceptor: RequestPlaceholderInterceptor2? = null,
            logger: Logger? = null,
            errorResponseInterceptor: ErrorResponseInterceptor,
        ): RequestSender {
            return CloudSDKNetworkService(
                scope = requestScope ?: CoroutineScope(Dispatchers.IO),
                client = HttpClient(OkHttp) {
                    configureClient(
                        errorResponseInterceptor = errorResponseInterceptor,
                    )
                },
                requestPlaceholderInterceptor = requestPlaceholderInterceptor,
                logger = logger ?: LoggerFactory.create(ConfigBuilderModel()),
            )
        }

        /**
         * Applies the helpers below in order: timeouts through the HttpTimeout plugin, then the
         * engine's OkHttp builder.
         */
        private fun HttpClientConfig<OkHttpConfig>.configureClient(
            errorResponseInterceptor: ErrorResponseInterceptor,
        ) {
            install(HttpTimeout) {
                configureTimeout()
            }
            engine {
                configureEngine(errorResponseInterceptor)
            }
        }

        private fun HttpTimeout.HttpTimeoutCapabilityConfiguration.configureTimeout() {
            // Ten seconds gives 10000 ms to connect, and the whole request on the next line is
            // capped at 30000 ms.
            connectTimeoutMillis = 10.seconds.inWholeMilliseconds
            requestTimeoutMillis = 30.seconds.inWholeMilliseconds
        }

        private fun OkHttpConfig.configureEngine(
            errorResponseInterceptor: ErrorResponseInterceptor,
        ) = config {
            configureOkHttp(errorResponseInterceptor)
        }

        private fun OkHttpClient.Builder.configureOkHttp(errorResponseInterceptor: ErrorResponseInterceptor) {
            // Added as an application interceptor, so it sees every call the OkHttp engine makes
            // for this client.
            addInterceptor(errorResponseInterceptor)
        }
    }

    init {
        // Runs in the Send phase, after the builder is complete, so placeholders are filled in the
        // final URL parameters and headers. The null check is repeated for each request.
        client.requestPipeline.intercept(HttpRequestPipeline.Phases.Send) {
            if (requestPlaceholderInterceptor != null) {
                context.fillRequestPlaceholders(requestPlaceholderInterceptor)
            }
        }
    }

    private fun HttpRequest.buildFormContent(): FormDataContent? = when (getFormBody()) {
        else -> {
            null
        }
    }

    private fun HttpRequest.toKtorMethod(): HttpMethod {
        // Each of the three request methods maps to the matching Ktor method, and the when has no
        // else branch.
        return when (RequestMethod.fromValue(method)) {
            RequestMethod.GET -> HttpMethod.Get
            RequestMethod.POST -> HttpMethod.Post
            RequestMethod.PUT -> HttpMethod.Put
        }
    }

    private fun HttpRequest.buildMultipartContent(): MultiPartFormDataContent? = when (multipartBody) {
        else -> {
            null
        }
    }

    @OptIn(InternalAPI::class)
    private fun HttpRequest.buildRequest(): HttpRequestBuilder {
        val request = this
        // Body sources are applied in order: multipart, then form, then the raw body. Each setBody
        // replaces the one before it, so request.body wins whenever it is present.
        return HttpRequestBuilder().apply {
            method = request.toKtorMethod()
            request.url?.let { url(it) }
            headers {
                appendHeaders(headers = request.headers)
            }
            request.buildMultipartContent()?.also {
                setBody(it)
            }
            request.buildFormContent()?.also {
                setBody(it)
            }
            request.body?.also {
                // OutgoingContent is set as it is. Any other body is set and then has its recorded
                // type overwritten with Any.
                if (it is OutgoingContent) {
                    setBody(it)
                } else {
                    setBody(it)
                    bodyType = typeInfo<Any>()
                }
            }
        }
    }

    /**
     * Query parameters are filled before headers, and both use the same interceptor.
     */
    private suspend fun HttpRequestBuilder.fillRequestPlaceholders(requestPlaceholderInterceptor: RequestPlaceholderInterceptor2) {
        url.parameters.fillPlaceholders(interceptor = requestPlaceholderInterceptor)
        headers.fillPlaceholders(interceptor = requestPlaceholderInterceptor)
    }

    /**
     * Flattens multi-valued headers into name/value pairs with one append per value. For example,
     * a header with values [a, b] yields two entries under the same name.
     */
    private fun HeadersBuilder.appendHeaders(headers: Array<HttpHeader>) = buildList {
        headers.forEach { httpHeader ->
            httpHeader.values.forEach { httpHeaderValue ->
                add(httpHeader.key to httpHeaderValue)
            }
        }
    }.forEach { (name, value) -> append(name, value) }

    private suspend fun HeadersBuilder.fillPlaceholders(interceptor: RequestPlaceholderInterceptor2) {
        // The matching entries are copied into a list before anything changes, so the removal and
        // re-adding below do not alter the entries being iterated.
        val content = entries().filter { (_, values) -> values.any { it.containsPlaceholder } }
        content.forEach { (name, values) ->
            remove(name)
            // The mapping keeps the original order of values. For [v1, v2] where only v2 holds a
            // placeholder, v1 stays as it is and v2 is rewritten. Because the name is removed
            // first, all its values are appended again, not only the filled ones.
            val filledValues = values
                .map { if (it.containsPlaceholder) it.withReplacedPlaceholder(interceptor = interceptor) else it }
            appendAll(name, filledValues)
        }
    }

    private suspend fun ParametersBuilder.fillPlaceholders(interceptor: RequestPlaceholderInterceptor2) {
        // Same steps as the header version, applied to the URL query parameters.
        val content = entries().filter { (_, values) -> values.any { it.containsPlaceholder } }
        content.forEach { (name, values) ->
            remove(name)
            val filledValues = values
                .map { if (it.containsPlaceholder) it.withReplacedPlaceholder(interceptor = interceptor) else it }
            appendAll(name, filledValues)
        }
    }

    private suspend fun String.withReplacedPlaceholder(
        interceptor: RequestPlaceholderInterceptor2,
    ): String {
        // The key is taken from this string, and replace swaps every occurrence of it. When fill
        // returns null, the value stays unchanged with the placeholder still in it.
        val key = extractPlaceholder
        val filledPlaceholder = interceptor.fill(placeholder = key)
        return when {
            filledPlaceholder != null -> replace(key, filledPlaceholder)
            else -> this
        }
    }

    override fun send(
        request: HttpRequest,
        onSuccess: (NetworkResponse) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        // send returns at once, and the callbacks run inside the scope's coroutine. That is on the
        // IO dispatcher when create got no scope. Building the request also happens inside the
        // coroutine.
        scope.launch {
            val httpRequest = request.buildRequest()
            logger.debug("Requesting ${httpRequest.method.value} ${httpRequest.url}")
            try {
                val response = client.prepareRequest(httpRequest)
                    .execute()
                // The whole body is read as text before onSuccess is called. Any response read
                // without an exception reaches onSuccess, whatever its status code.
                val responseMessage = response.bodyAsText()
                logger.debug("Request success. Code: ${response.status.value}, msg: $responseMessage")
                onSuccess(
                    NetworkResponse(
                        code = response.status.value,
                        message = response.status.description,
                        body = responseMessage,
                        headers = response.headers.entries(),
                    ),
                )
            } catch (exception: Exception) {
                // Rethrows if the scope was cancelled instead of reporting it as a request error.
                ensureActive()
                // Logs the exception with its full stack trace, then passes it to onError.
                logger.debug("Request fail $exception.\nStacktrace: ${exception.stackTraceToString()}")
                onError(exception)
            }
        }
    }
}
