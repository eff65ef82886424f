/*
 * Sends HTTP requests described by NetworkRequest through a Ktor HttpClient and reports each
 * outcome through callbacks. A call to request runs on requestScope. It builds the Ktor request
 * inside communicationScope, setting the method, URL, headers and either a JSON or a multipart
 * body. It then sends the request, reads the whole body as text and calls onSuccess or onError in
 * communicationScope's context. A hook on the client's Send phase rewrites placeholders in query
 * parameters and headers just before sending. Instances come only from create, which supplies a
 * default IO scope, a client with timeouts and a silent logger.
 */
package ru.pelraro.synolio.services.network

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpMethod
import io.ktor.http.ParametersBuilder
import io.ktor.http.content.OutgoingContent
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.typeInfo
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.noLog
import ru.pelraro.synolio.services.billing.ioDispatcher
import ru.pelraro.synolio.services.files.PlatformFiles
import ru.pelraro.synolio.services.network.request.FormPart
import ru.pelraro.synolio.services.network.request.Header
import ru.pelraro.synolio.services.network.request.HeaderImpl
import ru.pelraro.synolio.services.network.request.NetworkRequest
import ru.pelraro.synolio.services.network.response.NetworkResponse
import ru.pelraro.synolio.services.network.response.NetworkResponseImpl

internal class SynolioNetworkService private constructor(
    private val communicationScope: CoroutineScope,
    private val platformFiles: PlatformFiles,
    private val requestScope: CoroutineScope,
    private val requestPlaceholderInterceptor: RequestPlaceholderInterceptor?,
    private val client: HttpClient,
    private val log: SynolioLogger
) : NetworkService {

    companion object
    {
        // Fills in defaults for any argument left null: a scope on ioDispatcher, a new client, and
        // noLog. The communication scope and file access must always be given.
        fun create(
            communicationScope: CoroutineScope,
            platformFiles: PlatformFiles,
            requestScope: CoroutineScope? = null,
            requestPlaceholderInterceptor: RequestPlaceholderInterceptor? = null,
            client: HttpClient? = null,
            logger: SynolioLogger? = null
        ): NetworkService = SynolioNetworkService(
            communicationScope,
            platformFiles,
            requestScope ?: CoroutineScope(ioDispatcher()),
            requestPlaceholderInterceptor,
            client ?: HttpClient {
                install(HttpTimeout) {
                    // Ten seconds gives 10000 ms for the connection, and thirty seconds gives
                    // 30000 ms for the whole request. These limits apply only to the client built
                    // here, not to a client the caller passes in.
                    connectTimeoutMillis = 10.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                    requestTimeoutMillis = 30.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                }
            },
            logger ?: noLog)
    }

    /**
     * The hook is installed on whichever client this instance uses, including one passed to
     * create, and it stays on that client.
     */
    init {
        // Replace placeholders in query parameters and headers of every outgoing request
        client.requestPipeline.intercept(HttpRequestPipeline.Send) {
            // Here context is the request builder. Placeholders are filled only when an
            // interceptor was given; otherwise the request goes out unchanged.
            requestPlaceholderInterceptor?.let { fillRequestPlaceholders(context, it) }
        }
    }

    /**
     * Each value becomes its own entry. A Header with key "A" and values ["x","y"] appends A:x and
     * A:y, and a header with no values appends nothing.
     */
    private fun append(builder: HeadersBuilder, headers: Array<Header>) {
        headers.flatMap { header -> header.values.map { header.key to it } }
            .forEach { builder.append(it.first, it.second) }
    }

    private suspend fun fillPlaceholders(
        builder: ParametersBuilder,
        interceptor: RequestPlaceholderInterceptor
    ) {
        // The filter builds a separate list of the matching keys first, so removing and re-adding
        // keys below does not change the collection being walked.
        builder
            .entries()
            .filter { (_, value) ->
                value.any {
                    RequestPlaceholderInterceptor.containsPlaceholder(it)
                }
            }
            .forEach { (key, value) ->
                builder.remove(key)
                // The key's values are re-added in their original order. Only those holding a
                // placeholder are rewritten; the rest are copied back as they were.
                builder.appendAll(
                    key,
                    value.map {
                        if (RequestPlaceholderInterceptor.containsPlaceholder(it))
                            it.withReplacedPlaceholder(interceptor)
                        else
                            it
                    }
                )
            }
    }

    private suspend fun fillPlaceholders(
        builder: HeadersBuilder,
        interceptor: RequestPlaceholderInterceptor
    ) {
        builder
            .entries()
            .filter { (_, value) ->
                value.any {
                    RequestPlaceholderInterceptor.containsPlaceholder(it)
                }
            }
            .forEach { (key, value) ->
                builder.remove(key)
                builder.appendAll(
                    key,
                    value.map {
                        if (RequestPlaceholderInterceptor.containsPlaceholder(it))
                            it.withReplacedPlaceholder(interceptor)
                        else
                            it
                    }
                )
            }
    }

    /**
     * This runs at send time, so it sees the headers set in ktorRequestBuilder as well as the
     * parameters parsed from the URL.
     */
    private suspend fun fillRequestPlaceholders(
        builder: HttpRequestBuilder,
        interceptor: RequestPlaceholderInterceptor
    ) {
        fillPlaceholders(builder.url.parameters, interceptor)
        fillPlaceholders(builder.headers, interceptor)
    }

    /**
     * The request's method string is mapped through the program's own enum. Any exception from
     * fromString is raised inside ktorRequestBuilder and ends in onError.
     */
    private fun getMethod(request: NetworkRequest): HttpMethod =
        when (ru.pelraro.synolio.services.network.request.HttpMethod.fromString(request.method)) {
            ru.pelraro.synolio.services.network.request.HttpMethod.GET -> HttpMethod.Get
            ru.pelraro.synolio.services.network.request.HttpMethod.POST -> HttpMethod.Post
            ru.pelraro.synolio.services.network.request.HttpMethod.HEAD -> HttpMethod.Head
            ru.pelraro.synolio.services.network.request.HttpMethod.PUT -> HttpMethod.Put
            ru.pelraro.synolio.services.network.request.HttpMethod.DELETE -> HttpMethod.Delete
            ru.pelraro.synolio.services.network.request.HttpMethod.OPTIONS -> HttpMethod.Options
            ru.pelraro.synolio.services.network.request.HttpMethod.PATCH -> HttpMethod.Patch
        }

    /**
     * A multipart body wins over jsonBody when both are set. A null jsonBody with no multipart
     * body gives null, and then no body is set.
     */
    private suspend fun getTypedBody(request: NetworkRequest): Any? =
        if (request.multipartBody == null)
            request.jsonBody
        else
            request.multipartBody
                ?.parts
                ?.map {
                    toPartData(it)
                }
                ?.let {
                    // Every part is converted in order, and the resulting parts are spread into a
                    // single multipart form.
                    MultiPartFormDataContent(formData(*it.toTypedArray()))
                }

    @OptIn(InternalAPI::class)
    private suspend fun ktorRequestBuilder(request: NetworkRequest): HttpRequestBuilder {
        val ktorRequestBuilder = HttpRequestBuilder()
        ktorRequestBuilder.method = getMethod(request)

        // With a null URL the builder keeps its default URL.
        request.url?.let {
            ktorRequestBuilder.url(it)
        }

        ktorRequestBuilder.headers {
            append(this, request.headers)
        }

        getTypedBody(request)?.let {
            // Prepared content such as the multipart form is sent as it is, with no type. Any
            // other object is tagged with type Any, so the client's body handling sees Any, not
            // its runtime class.
            if (it is OutgoingContent) {
                ktorRequestBuilder.body = it
                ktorRequestBuilder.bodyType = null
            } else {
                ktorRequestBuilder.body = it
                ktorRequestBuilder.bodyType = typeInfo<Any>()
            }
        }

        return ktorRequestBuilder
    }

    /**
     * Produces one HeaderImpl for each header name, holding all of that name's values.
     */
    private fun toSynolioHeaders(headers: Headers): Array<Header> {
        val ktorHeaders = mutableListOf<Header>()
        headers.forEach { key, values ->
            ktorHeaders += HeaderImpl(key, values.toTypedArray())
        }
        return ktorHeaders.toTypedArray()
    }

    private suspend fun toPartData(part: FormPart): io.ktor.client.request.forms.FormPart<*> {
        val builder = HeadersBuilder()
        append(builder, part.headers)
        // A non-null value is used first. Otherwise both file and the result of getFile must be
        // non-null, or the !! throws inside ktorRequestBuilder and the caller gets onError.
        return io.ktor.client.request.forms.FormPart(
            part.key,
            part.value ?: platformFiles.getFile(part.file!!.url)!!,
            builder.build()
        )
    }

    private suspend fun String.withReplacedPlaceholder(interceptor: RequestPlaceholderInterceptor): String {
        // Only the one extracted placeholder is filled, but replace swaps every occurrence of it.
        // If fill returns null, the string is kept as it was.
        val placeholder = RequestPlaceholderInterceptor.extractPlaceholder(this)
        return interceptor.fill(placeholder)?.let { replace(placeholder, it) } ?: this
    }

    override fun request(
        request: NetworkRequest,
        onSuccess: (NetworkResponse) -> Unit,
        onError: () -> Unit
    ) {
        // Returns at once. Building the request, sending it and the callback all happen later in
        // coroutines.
        requestScope.launch {
            // The builder runs in communicationScope, and this coroutine waits for it. A build
            // failure gives null, not an exception.
            val ktorRequest = communicationScope.async {
                try {
                    ktorRequestBuilder(request)
                } catch (exception: Exception) {
                    log.d("Request build fail $exception.\nStacktrace: ${exception.stackTraceToString()}")
                    null
                }
            }.await()

            if (ktorRequest == null) {
                withContext(communicationScope.coroutineContext) { onError() }
                return@launch
            }

            log.d("Requesting " + ktorRequest.method.value + " " + ktorRequest.url)

            // Exceptions from sending and reading the body reach onError here; a failure while
            // building the request calls onError above.
            try {
                // The send and the body read run on requestScope; only the callbacks switch back
                // to communicationScope.
                val response = client.request(ktorRequest)
                val msg = response.bodyAsText()
                // With the client built in create, any HTTP status, 404 or 500 included, reaches
                // onSuccess carrying its code. The status is only logged here, never checked.
                log.d("Request success. Code: " + response.status.value + ", msg: $msg")
                withContext(communicationScope.coroutineContext) {
                    onSuccess(
                        NetworkResponseImpl(
                            code = response.status.value,
                            msg = msg,
                            headers = toSynolioHeaders(response.headers)
                        )
                    )
                }
            } catch (exception: Exception) {
                log.d("Request fail $exception.\nStacktrace: ${exception.stackTraceToString()}")
                withContext(communicationScope.coroutineContext) { onError() }
            }
        }
    }
}
