package team.vk.cloud.jalrotix.data.api

import app.network3.NetworkResponse2
import kotlinx.serialization.json.JsonBuilder
import network.request.HttpRequest
import network.request.HttpRequestBuilder2
import ru.pelraro.synolio.services.network.request.HeadersBuilder
import ru.pelraro.synolio.services.network.request.NetworkRequest
import ru.pelraro.synolio.services.network.request.NetworkRequestBuilder
import team.vk.cloud.core.services.network.RequestSender
import team.vk.cloud.core.services.network.request.HttpMethod
import team.vk.cloud.jalrotix.data.dto.JalroTixErrorStatusDto
import team.vk.cloud.jalrotix.data.dto.JalroTixMediaCountDto
import team.vk.cloud.jalrotix.data.dto.JalroTixRequest
import ru.pelraro.synolio.services.network.request.HttpMethod as RequestBuilderHttpMethod

internal fun JsonBuilder.g(value: Boolean) {
    isLenient = value
}

internal fun JalroTixRequest(
    startTimestamp: String,
    endTimestamp: String,
    matchedContentSet: JalroTixMediaCountDto,
    relatedContentSet: JalroTixMediaCountDto,
    fileHashes: List<String>,
    failure: JalroTixErrorStatusDto?,
    metaJson: String,
): JalroTixRequest =
    JalroTixRequest(
        startDateTime = startTimestamp,
        endDateTime = endTimestamp,
        onDevice = matchedContentSet,
        autoUploaded = relatedContentSet,
        deletedFiles = fileHashes,
        errorStatus = failure,
        meta = metaJson,
    )

internal var NetworkRequestBuilder.method: HttpMethod
    get() = HttpMethod.fromValue(build().method)
    set(value) {
        method(RequestBuilderHttpMethod.valueOf(value.name))
    }

internal fun HeadersBuilder.add(key: String, value: String) {
    append(key, value)
}

internal fun NetworkRequestBuilder.body(json: String) {
    setJsonBody(json)
}

/**
 * Sends a request built with [NetworkRequestBuilder]: method, url, headers and JSON body are passed on.
 */
internal fun RequestSender.send(
    request: NetworkRequest,
    onSuccess: (NetworkResponse2) -> Unit,
    onError: (Exception) -> Unit,
) {
    send(request.toHttpRequest(), onSuccess, onError)
}

private fun NetworkRequest.toHttpRequest(): HttpRequest {
    val source = this
    return HttpRequestBuilder2().apply {
        setMethod(HttpMethod.fromValue(source.method))
        source.url?.let { setUrl(it) }
        headers {
            source.headers.forEach { header ->
                header.values.forEach { add(header.key, it) }
            }
        }
        source.jsonBody?.let { setBody(it) }
    }.build()
}
