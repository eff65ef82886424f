/*
 * Turns one report into an HTTP POST and waits for the answer inside a suspend call.
 * requestJalroTixInfo converts the time window to zoned ISO strings. It maps the content sets,
 * error status and meta to DTOs through the private extension functions, then serializes
 * everything with one shared Json instance. The callback-based networkService.send is bridged with
 * suspendCancellableCoroutine. The caller either gets an ApiResponse mapped from the status code
 * or sees the transport error thrown.
 */
package team.vk.cloud.jalrotix.data.api

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import ru.pelraro.synolio.services.network.request.buildNetworkRequest
import team.vk.cloud.core.services.network.RequestSender
import team.vk.cloud.core.services.network.request.HttpMethod
import team.vk.cloud.jalrotix.data.dto.JalroTixErrorStatusDto
import team.vk.cloud.jalrotix.data.dto.JalroTixMediaCountDto
import team.vk.cloud.jalrotix.data.dto.JalroTixMetaDto
import team.vk.cloud.jalrotix.data.dto.JalroTixReasonDto
import team.vk.cloud.jalrotix.data.dto.JalroTixRequest
import team.vk.cloud.jalrotix.entity.JalroTixErrorStatus
import team.vk.cloud.jalrotix.entity.JalroTixReason
import jalrotix.ContentSet
import jalrotix.JalroTixMeta

/**
 * Отправляет отчёты об уникальном контенте на сервер.
 *
 * @property baseHost базовый хост API, к которому обращаемся.
 * @property networkService сервис отправки сетевых запросов.
 */
class JalroTixRemoteSource(
    baseAndroidApiHost: String,
    private val networkService: RequestSender,
) {
    /**
     * Used as a plain prefix for the endpoint path, so a trailing slash here would produce a
     * double slash in the request URL.
     */
    private val baseHost = baseAndroidApiHost

    /** JSON-сериализатор, переиспользуемый для всех запросов */
    private val jsonLazy =
        lazy {
            // encodeDefaults makes properties left at their default value still appear in the
            // output JSON. ignoreUnknownKeys lets decoding skip fields the DTO classes do not
            // declare.
            Json {
                encodeDefaults = true
                ignoreUnknownKeys = true
                g(false)
            }
        }

    /**
     * Built on the first request and reused for every later one.
     */
    private val json: Json
        get() = jsonLazy.value

    /**
     * Конвертирует [JalroTixErrorStatus] в DTO-представление, пригодное для сериализации.
     */
    private fun JalroTixErrorStatus?.toErrorStatusDto(): JalroTixErrorStatusDto? =
        when (this) {
            // A report without an error status keeps failure null. Each of the three statuses maps
            // to the DTO value of the same name.
            null -> null
            JalroTixErrorStatus.CLIENT_FAILED -> JalroTixErrorStatusDto.CLIENT_FAILED
            JalroTixErrorStatus.LIMITED_PERMISSION -> JalroTixErrorStatusDto.LIMITED_PERMISSION
            JalroTixErrorStatus.RESTRICTED_PERMISSION -> JalroTixErrorStatusDto.RESTRICTED_PERMISSION
        }

    /**
     * Преобразует [ContentSet] в простое DTO с количеством фото и видео.
     */
    private fun ContentSet.toMediaCountDto(): JalroTixMediaCountDto =
        JalroTixMediaCountDto(photosCount = photo, videosCount = video)

    /**
     * Преобразует доменную [JalroTixMeta] в DTO, удобный для сериализации в JSON.
     */
    private fun JalroTixMeta.toMetaDto(): JalroTixMetaDto =
        JalroTixMetaDto(
            chunkCount = chunkCount,
            chunkNumber = chunkNumber,
            reason =
                when (reason) {
                    // This when has no else branch. Adding a new JalroTixReason therefore
                    // fails compilation until it is mapped to a DTO value.
                    JalroTixReason.SCHEDULED -> JalroTixReasonDto.SCHEDULED
                    JalroTixReason.ON_DELETE -> JalroTixReasonDto.ON_DELETE
                    JalroTixReason.ON_RESTORE -> JalroTixReasonDto.ON_RESTORE
                    JalroTixReason.ON_LAUNCH -> JalroTixReasonDto.ON_LAUNCH
                },
            errorDescription = errorDescription,
        )

    /**
     * Отправляет отчёт об уникальном контенте на сервер и возвращает соответствующий [ApiResponse].
     */
    public suspend fun requestJalroTixInfo(
        startTimestamp: Long,
        endTimestamp: Long,
        matchedContentSet: ContentSet,
        relatedContentSet: ContentSet,
        fileHashes: List<String>,
        errorStatus: JalroTixErrorStatus?,
        meta: JalroTixMeta,
    ): ApiResponse =
        suspendCancellableCoroutine { continuation ->
            val request =
                buildNetworkRequest {
                    method = HttpMethod.POST
                    url("$baseHost/api/v1/private/unique_content_info")
                    headers {
                        // The same three fixed header values from the companion object go on every
                        // request.
                        add(USER_AGENT_HEADER, USER_AGENT_PLACEHOLDER)
                        add(AUTHORIZATION_HEADER, AUTHORIZATION_PLACEHOLDER)
                        add(CONTENT_TYPE_HEADER, CONTENT_TYPE_JSON)
                    }
                    val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
                    // Both timestamps are rendered in the device's current zone, so the same
                    // instant yields different strings on differently configured devices, such as
                    // a +03:00 suffix versus Z for UTC. A nonzero millisecond part adds a
                    // fractional second.
                    val start = Instant.ofEpochMilli(startTimestamp).atZone(ZoneId.systemDefault()).format(formatter)
                    val end = Instant.ofEpochMilli(endTimestamp).atZone(ZoneId.systemDefault()).format(formatter)
                    val matched = matchedContentSet.toMediaCountDto()
                    val related = relatedContentSet.toMediaCountDto()
                    val failure = errorStatus.toErrorStatusDto()
                    // Meta is serialized on its own first and then placed in the request as a
                    // string field. It therefore reaches the server as escaped JSON text nested
                    // inside the outer JSON body.
                    val metaJson = json.encodeToString(JalroTixMetaDto.serializer(), meta.toMetaDto())
                    body(
                        json.encodeToString(
                            JalroTixRequest.serializer(),
                            JalroTixRequest(
                                startTimestamp = start,
                                endTimestamp = end,
                                matchedContentSet = matched,
                                relatedContentSet = related,
                                fileHashes = fileHashes,
                                failure = failure,
                                metaJson = metaJson,
                            ),
                        ),
                    )
                }
            // The status mapping is exact: only 200, 400, 403 and 500 get their own values, and
            // any other code, such as 201, 401 or 404, becomes OTHER. onError resumes with the
            // exception, so it is rethrown from the suspension point of requestJalroTixInfo.
            networkService.send(
                request = request,
                onSuccess = { response ->
                    continuation.resume(
                        when (response.code) {
                            200 -> ApiResponse.OK
                            400 -> ApiResponse.BAD_REQUEST
                            403 -> ApiResponse.UNAUTHORISED
                            500 -> ApiResponse.SERVER_ERROR
                            else -> ApiResponse.OTHER
                        },
                    )
                },
                onError = {
                    continuation.resumeWithException(it)
                },
            )
        }

    /**
     * Header names and values shared by every request built in requestJalroTixInfo.
     */
    companion object {
        private const val USER_AGENT_HEADER = "User-Agent"
        private const val USER_AGENT_PLACEHOLDER = "PLACEHOLDER_USER_AGENT"
        private const val AUTHORIZATION_HEADER = "Authorization"
        private const val AUTHORIZATION_PLACEHOLDER = "PLACEHOLDER_ACCESS_TOKEN"
        private const val CONTENT_TYPE_HEADER = "Content-Type"
        private const val CONTENT_TYPE_JSON = "application/json"
    }
}
