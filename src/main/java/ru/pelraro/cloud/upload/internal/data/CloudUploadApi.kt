/*
 * Wraps the HTTP calls of a cloud upload service. JSON endpoints on the API host create, stat,
 * move and look up files by hash, and resumable PUT endpoints on the uploader host report upload
 * state and receive file bytes. Each suspend method builds a request, passes it to RequestSender
 * with success and error callbacks, and turns those callbacks into a coroutine result through
 * suspendCancellableCoroutine. uploadBody instead returns a channelFlow that the callbacks feed
 * and close. Private parsers map status codes, headers and JSON bodies to result types, and throw
 * for the cases the caller must treat as errors.
 */
package ru.pelraro.cloud.upload.internal.data

import app.media.FileHash
import app.network3.NetworkResponse2
import app.network3.findHeaderValue
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.serialization.json.Json
import network.request.HeadersBuilder2
import network.request.HttpRequestBuilder2
import network.request.QueryParamsBuilder
import network.request.build
import org.json.JSONObject
import java.io.InputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.internal.stage.synchronizing.FindHashesApiResponse
import ru.pelraro.cloud.upload.internal.stage.upload.FileInfoApiResponse
import ru.pelraro.cloud.upload.internal.web.ApiResponse
import ru.pelraro.cloud.upload.internal.web.BodyStatus
import ru.pelraro.cloud.upload.internal.web.CreateFileRequest
import ru.pelraro.cloud.upload.internal.web.FileBody
import ru.pelraro.cloud.upload.internal.web.FileBodyRequest
import ru.pelraro.cloud.upload.internal.web.FileInfoResponse
import ru.pelraro.cloud.upload.internal.web.FindHashesRequest
import ru.pelraro.cloud.upload.internal.web.FindHashesResponse
import ru.pelraro.cloud.upload.internal.web.LimitStatus
import ru.pelraro.cloud.upload.internal.web.LimitedStatus
import ru.pelraro.cloud.upload.internal.web.MoveFileRequest
import ru.pelraro.cloud.upload.internal.web.OkStatus
import ru.pelraro.cloud.upload.internal.web.OverQuotaResponse
import ru.pelraro.cloud.upload.internal.web.UploadItem
import ru.pelraro.cloud.upload.internal.web.UploadResponse
import ru.pelraro.cloud.upload.internal.web.UploadProgress
import ru.pelraro.cloud.upload.internal.web.UploadResult
import ru.pelraro.cloud.upload.internal.web.WaitStatus
import ru.pelraro.cloud.upload.internal.web.exceptions.NoSpaceException
import ru.pelraro.cloud.upload.internal.web.exceptions.NotAuthorizedException
import team.vk.cloud.core.services.network.RequestSender
import team.vk.cloud.core.services.network.request.HttpMethod

/**
 * The two hosts are URL prefixes: uploader-host calls go to the resumable endpoint and API-host
 * calls go to api/v1/private. platform and the values read from uploadInterface are repeated in
 * every request body or query that carries them.
 */
class CloudUploadApi(
	private val baseCloudUploaderHost: String,
	private val baseAndroidApiHost: String,
	private val networkService: RequestSender,
	private val platform: String,
	private val uploadInterface: UploadAppInterface
) {
	companion object {
		/**
		 * Joins a folder with a bare file name. For example, folder "Photos" and the name
		 * "img.jpg" give "/Photos/img.jpg".
		 */
		private const val FOLDER_PATH_FORMAT = "/%s/%s"
		/**
		 * OVERQUOTA_KEY and BADBLOB_KEY are matched as substrings of a 400 body in
		 * parseUploadResponse. The other keys are response header names that the parsers read.
		 */
		private const val OVERQUOTA_KEY = "OVERQUOTA"
		private const val BADBLOB_KEY = "BADBLOB"
		private const val KEY_RECEIVED = "X-Received"
		private const val KEY_LOCATION = "X-Location"
		private const val KEY_VALID = "X-Valid-for"
		private const val KEY_UPLOAD_LIMIT = "X-Upload-Limit"
		private const val KEY_MAX_UPLOAD_LIMIT = "X-Max-Upload-Limit"
		private const val KEY_PROOF = "X-Proof-Hash"
		private const val KEY_WAIT = "X-Wait-for"
	}

	/**
	 * encodeDefaults makes request fields that hold default values still appear in the JSON.
	 * ignoreUnknownKeys lets response decoding skip fields the response classes do not declare.
	 * The instance is built once, on first use.
	 */
	private val json: Json by lazy {
		Json {
			encodeDefaults = true
			ignoreUnknownKeys = true
		}
	}

	/**
	 * Result comes from parseUploadResponse. An over-quota reply therefore reaches the caller as a
	 * NoSpaceException, while other non-200 codes come back as an ApiResponse status in the
	 * result.
	 */
	suspend fun createFile(
		folder: String,
		file: UploadItem,
		conflictPolicy: String,
		revision: String,
		overwrite: Boolean,
		isWifiConnected: Boolean
	): UploadResult = suspendCancellableCoroutine { cont ->
		val advId = runBlocking { uploadInterface.getUserLogin() }.orEmpty()
		val request = build {
			setMethod(HttpMethod.POST)
			setUrl("$baseAndroidApiHost/api/v1/private/add")

			headers {
				add("User-Agent", "PLACEHOLDER_USER_AGENT")
				add("Authorization", "PLACEHOLDER_ACCESS_TOKEN")
				add("Content-Type", "application/json")
			}

			// Only the last segment of file.name is used, so "DCIM/a/img.jpg" in folder "Photos"
			// becomes "/Photos/img.jpg".
			setBody(json.encodeToString<CreateFileRequest>(
				CreateFileRequest(
					folderPath = String.format(
						FOLDER_PATH_FORMAT,
						folder,
						file.name.substringAfterLast("/")
					),
					hash = file.sha1.hash,
					size = file.size,
					platform = platform,
					isBackground = uploadInterface.isEnabled(),
					gaid = advId,
					revision = revision,
					conflict = conflictPolicy,
					overwrite = overwrite,
					network = if (isWifiConnected) "wi-fi" else "mobile",
					md5 = file.lastModified
				)
			))
		}

		// Parsing runs inside try so that any exception thrown while parsing resumes the caller
		// with that exception instead of escaping the network callback.
		networkService.send(
			request,
			onSuccess = {
				try {
					cont.resume(parseUploadResponse(it, file.size))
				} catch (ex: Exception) {
					cont.resumeWithException(ex)
				}
			},
			onError = {
				cont.resumeWithException(it)
			}
		)
	}

	/**
	 * Sends the given hash strings in one POST. The result's body is decoded only when the reply
	 * is 200.
	 */
	suspend fun findHashes(
		hashes: List<String>
	): FindHashesApiResponse = suspendCancellableCoroutine { cont ->
		val request = build {
			setMethod(HttpMethod.POST)
			setUrl("$baseAndroidApiHost/api/v1/private/findhash")

			headers {
				add("User-Agent", "PLACEHOLDER_USER_AGENT")
				add("Authorization", "PLACEHOLDER_ACCESS_TOKEN")
				add("Content-Type", "application/json")
			}

			setBody(json.encodeToString<FindHashesRequest>(
				FindHashesRequest(hashes)
			))
		}

		networkService.send(
			request,
			onSuccess = {
				try {
					cont.resume(parseFindHashesResponse(it))
				} catch (ex: Exception) {
					cont.resumeWithException(ex)
				}
			},

			onError = {
				cont.resumeWithException(it)
			}
		)
	}

	/**
	 * GET with no body. The target path is appended directly after "stat", so folder "Photos" and
	 * file "img.jpg" give ".../stat/Photos/img.jpg".
	 */
	suspend fun getFileInfo(
		folder: String,
		file: UploadItem
	): FileInfoApiResponse = suspendCancellableCoroutine { cont ->
		val request = build {
			val folderPath = String.format(
				FOLDER_PATH_FORMAT,
				folder,
				file.name.substringAfterLast("/")
			)

			setMethod(HttpMethod.GET)
			setUrl("$baseAndroidApiHost/api/v1/private/stat$folderPath")

			headers {
				add("User-Agent", "PLACEHOLDER_USER_AGENT")
				add("Authorization", "PLACEHOLDER_ACCESS_TOKEN")
				add("Content-Type", "application/json")
			}
		}

		networkService.send(
			request,
			onSuccess = {
				try {
					cont.resume(parseFileInfoResponse(it))
				} catch (ex: Exception) {
					cont.resumeWithException(ex)
				}
			},
			onError = {
				cont.resumeWithException(it)
			})
	}

	suspend fun getFileStatus(
		fileHash: FileHash,
		sessionId: String,
		uploadType: String,
		isRetried: Boolean,
		isWifiConnected: Boolean
	): BodyStatus = suspendCancellableCoroutine { cont ->
		val advId = runBlocking { uploadInterface.getUserLogin() }.orEmpty()
		networkService.send(
			build {
				setMethod(HttpMethod.PUT)
				setUrl("$baseCloudUploaderHost/resumable/${fileHash.hash}")

				headers {
					add("User-Agent", "PLACEHOLDER_USER_AGENT")
					add("Authorization", "PLACEHOLDER_ACCESS_TOKEN")
					add("Content-Type", "application/json")
					add("Content-Range", "bytes */${fileHash.dataLength}")
				}

				queryParams {
					add("platform", platform)
					add("gaid", advId)
					add("is_background", "${uploadInterface.isEnabled()}")
					add("upload_type", uploadType)
					add("session_id", sessionId)
					add("is_retried", "$isRetried")
					add("network", if (isWifiConnected) "wi-fi" else "mobile")
				}
			},
			onSuccess = {
				try {
					cont.resume(parseFileStatus(it))
				} catch (ex: Exception) {
					cont.resumeWithException(ex)
				}
			},
			onError = {
				cont.resumeWithException(it)
			}
		)
	}

	/**
	 * Source and destination share the file's last name segment. For example, "Inbox" to "Photos"
	 * for "x/img.jpg" gives "/Inbox/img.jpg" and "/Photos/img.jpg". The reply is parsed like
	 * createFile's.
	 */
	suspend fun moveFile(
		toFolder: String,
		fromFolder: String,
		file: UploadItem
	): UploadResult = suspendCancellableCoroutine { cont ->
		val advId = runBlocking { uploadInterface.getUserLogin() }.orEmpty()
		val request = build {
			val fileName = file.name.substringAfterLast("/")
			setMethod(HttpMethod.POST)
			setUrl("$baseAndroidApiHost/api/v1/private/move")

			headers {
				add("User-Agent", "PLACEHOLDER_USER_AGENT")
				add("Authorization", "PLACEHOLDER_ACCESS_TOKEN")
				add("Content-Type", "application/json")
			}
			queryParams {
				add("platform", platform)
				add("gaid", advId)
				add("is_background", "${uploadInterface.isEnabled()}")
			}

			setBody(json.encodeToString<MoveFileRequest>(
				MoveFileRequest(
					srcPath = "/${fromFolder}/$fileName",
					dstPath = "/${toFolder}/$fileName",
					hash = file.sha1.hash,
					size = file.size
				)
			))
		}

		networkService.send(
			request,
			onSuccess = {
				try {
					cont.resume(parseUploadResponse(it, file.size))
				} catch (ex: Exception) {
					cont.resumeWithException(ex)
				}
			},
			onError = {
				cont.resumeWithException(it)
			}
		)
	}

	/**
	 * The request body receives the flow's producer scope alongside the stream. The response
	 * callback emits one final UploadProgress and closes the channel, and the error callback
	 * closes the channel with the exception.
	 */
	suspend fun uploadBody(
		uploadingUrl: String?,
		file: UploadItem,
		offset: Long,
		inputStream: InputStream,
		sessionId: String,
		uploadType: String,
		isRetried: Boolean,
		isWifiConnected: Boolean
	): Flow<UploadProgress> = channelFlow {
		// orEmpty turns a null login into an empty string, so "gaid" is always present in the
		// query.
		val advId = runBlocking { uploadInterface.getUserLogin() }.orEmpty()

		inputStream.use { stream ->
			networkService.send(
				build {
					buildPutRequest(
						uploadUrl = uploadingUrl,
						file = file,
						stream = stream,
						offset = offset,
						scope = this@channelFlow,
						advId = advId,
						uploadType = uploadType,
						sessionId = sessionId,
						isRetried = isRetried,
						isWifi = isWifiConnected
					)
				},
				onSuccess = { onUploadResponse(this@channelFlow, file, it) },
				onError = { onUploadError(this@channelFlow, it) }
			)
			// Suspends the producer until the channel is closed by onUploadResponse or
			// onUploadError, or until the collector cancels. Because this call sits inside use,
			// the stream is closed only after that point.
			awaitClose()
		}
	}

	/**
	 * A null or blank uploadUrl falls back to the resumable endpoint keyed by the file's SHA-1.
	 * Otherwise the given URL is used as is, for example a location returned earlier by
	 * getFileStatus.
	 */
	private fun HttpRequestBuilder2.buildPutRequest(
		uploadUrl: String?,
		file: UploadItem,
		stream: InputStream,
		offset: Long,
		scope: ProducerScope<UploadProgress>,
		advId: String,
		uploadType: String,
		sessionId: String,
		isRetried: Boolean,
		isWifi: Boolean
	) {
		setMethod(HttpMethod.PUT)
		setUrl(if (uploadUrl.isNullOrBlank()) {
			"$baseCloudUploaderHost/resumable/${file.sha1.hash}"
		} else uploadUrl)

		headers {
			applyUploadHeaders(offset, file, this)
		}

		queryParams {
			applyUploadQuery(advId, uploadType, sessionId, isRetried, isWifi, this)
		}

		setBody(FileBodyRequest(
			fileBody = FileBody(file.id, stream, offset, file.size),
			channel = scope
		))
	}

	private fun applyUploadHeaders(
		offset: Long,
		file: UploadItem,
		headers: HeadersBuilder2
	) {
		headers.add("User-Agent", "PLACEHOLDER_USER_AGENT")
		headers.add("Authorization", "PLACEHOLDER_ACCESS_TOKEN")
		// A positive offset means resuming. With size 1000 and offset 400 the headers are
		// Content-Length 600 and Content-Range "bytes 400-999/1000". An offset of zero or less
		// sends the full length and no range.
		if (offset > 0) {
			headers.add("Content-Length", "${file.size - offset}")
			headers.add(
				"Content-Range",
				"bytes $offset-${file.size - 1}/${file.size}"
			)
		} else {
			headers.add("Content-Length", "${file.size}")
		}
	}

	/**
	 * Adds the same query parameters that getFileStatus sends, so both calls describe the session
	 * the same way.
	 */
	private fun applyUploadQuery(
		advId: String,
		uploadType: String,
		sessionId: String,
		isRetried: Boolean,
		isWifi: Boolean,
		query: QueryParamsBuilder
	) {
		query.add("platform", platform)
		query.add("gaid", advId)
		query.add("is_background", "${uploadInterface.isEnabled()}")
		query.add("upload_type", uploadType)
		query.add("session_id", sessionId)
		query.add("is_retried", "$isRetried")
		query.add("network", if (isWifi) "wi-fi" else "mobile")
	}

	/**
	 * A parsing failure closes the channel with the exception, so the collector of uploadBody's
	 * flow sees it thrown.
	 */
	private fun onUploadResponse(
		scope: ProducerScope<UploadProgress>,
		file: UploadItem,
		response: NetworkResponse2
	) {
		try {
			scope.launchSendResult(file, parseUploadFileResponse(response))
		} catch (ex: Exception) {
			scope.channel.close(ex)
		}
	}

	private fun onUploadError(
		scope: ProducerScope<UploadProgress>,
		exception: Exception
	) {
		scope.channel.close(exception)
	}

	/**
	 * channel.send suspends, and this is called from a plain callback, so it runs in a new
	 * coroutine of the producer scope. The progress values of -1 mark the final item that carries
	 * the status. Closing the channel afterwards releases awaitClose.
	 */
	private fun ProducerScope<UploadProgress>.launchSendResult(
		file: UploadItem,
		status: UploadResponse
	) = launch {
		channel.send(UploadProgress(file.id, -1, -1, status))
		channel.close()
	}


	/**
	 * 200 means partial data is held: X-Received, X-Location and X-Valid-for are required, and the
	 * two limit headers are optional. 201 is done, 202 asks the caller to wait, 403 throws, and
	 * 404 requires X-Upload-Limit. Any other code throws. A header that is present but not numeric
	 * fails in toLong with NumberFormatException, and the caller's catch forwards it.
	 */
	private fun parseFileStatus(res: NetworkResponse2): BodyStatus {
		return when {
			res.code == 200 -> {
				val received = res.headers.findHeaderValue(KEY_RECEIVED)?.toLong()
					?: throw IllegalStateException(
						"File status request: 200 $KEY_RECEIVED header is invalid!"
					)
				val path = res.headers.findHeaderValue(KEY_LOCATION)
					?: throw IllegalStateException(
						"File status request: 200 $KEY_LOCATION header is invalid!"
					)
				val validFor = res.headers.findHeaderValue(KEY_VALID)?.toLong()
					?: throw IllegalStateException(
						"File status request: 200 $KEY_VALID header is invalid!"
					)
				val uploadLimit = res.headers.findHeaderValue(KEY_UPLOAD_LIMIT)?.toLong()
				val maxUploadLimit = res.headers.findHeaderValue(KEY_MAX_UPLOAD_LIMIT)?.toLong()
				LimitStatus(
					received = received,
					location = path,
					validFor = validFor,
					uploadLimit = uploadLimit,
					uploadMaxLimit = maxUploadLimit
				)
			}
			res.code == 201 -> {
				val validToken = res.headers.findHeaderValue(KEY_VALID)?.toLong()
					?: throw IllegalStateException(
						"File status request: 201 $KEY_VALID header is invalid!"
					)
				val proof = res.headers.findHeaderValue(KEY_PROOF)
				OkStatus(validToken, proof)
			}
			res.code == 202 -> {
				val wait = res.headers.findHeaderValue(KEY_WAIT)?.toLong()
					?: throw IllegalStateException(
						"File status request: 202 $KEY_WAIT header is invalid!"
					)
				WaitStatus(wait)
			}
			res.code == 403 -> throw NotAuthorizedException()
			res.code == 404 -> {
				val uploadLimit = res.headers.findHeaderValue(KEY_UPLOAD_LIMIT)?.toLong()
					?: throw IllegalStateException(
						"File status request: 404 $KEY_UPLOAD_LIMIT header is invalid!"
					)
				val maxUploadLimit = res.headers.findHeaderValue(KEY_MAX_UPLOAD_LIMIT)?.toLong()
				LimitedStatus(uploadLimit, maxUploadLimit)
			}
			else -> {
				throw IllegalStateException("File status request return wrong http code ${res.code}")
			}
		}
	}

	/**
	 * On 200, "name" is required, since getString throws if it is missing, while nodeid and path
	 * default to empty strings. On 400, an over-quota body throws NoSpaceException, where left =
	 * total − used (total 10000 and used 9500 give 500). A body containing the BADBLOB key gives
	 * BAD_BLOB, and any other or missing body gives BAD_REQUEST. Codes not listed also give
	 * BAD_REQUEST.
	 */
	private fun parseUploadResponse(response: NetworkResponse2, fileSize: Long): UploadResult {
		val status: ApiResponse
		var name: String? = null
		var nodeid: String = ""
		var path: String = ""
		when (response.code) {
			200 -> {
				status = ApiResponse.OK
				response.body?.let {
					val obj = JSONObject(it)
					name = obj.getString("name")
					nodeid = obj.optString("nodeid")
					path = obj.optString("path")
				}
			}
			400 -> {
				status = response.body?.let {
					when {
						it.contains(OVERQUOTA_KEY) -> {
							val overQuotaResponse: OverQuotaResponse =
								json.decodeFromString(it)
							val left =
								overQuotaResponse.errorData.total - overQuotaResponse.errorData.used
							throw NoSpaceException(
								fileSize,
								left,
								overQuotaResponse.errorData.used,
								overQuotaResponse.errorData.total
							)
						}
						it.contains(BADBLOB_KEY) -> {
							ApiResponse.BAD_BLOB
						}
						else -> {
							ApiResponse.BAD_REQUEST
						}
					}
				} ?: ApiResponse.BAD_REQUEST
			}
			403 -> status = ApiResponse.NOT_AUTHORISED
			404, 405 -> status = ApiResponse.NOT_FOUND
			500 -> status = ApiResponse.SERVER_ERROR
			else -> status = ApiResponse.BAD_REQUEST
		}
		return UploadResult(status, name, nodeid, path)
	}

	/**
	 * Only a 200 reply decodes a body, and a 200 reply with no body yields a null body with status
	 * OK. Every other code yields a null body with its mapped status.
	 */
	private fun parseFindHashesResponse(
		response: NetworkResponse2
	): FindHashesApiResponse {
		val status: ApiResponse
		val body: FindHashesResponse?
		when (response.code) {
			200 -> {
				status = ApiResponse.OK
				body = response.body?.let { json.decodeFromString(it) }
			}
			403 -> {
				status = ApiResponse.NOT_AUTHORISED
				body = null
			}
			404, 405 -> {
				status = ApiResponse.NOT_FOUND
				body = null
			}
			500 -> {
				status = ApiResponse.SERVER_ERROR
				body = null
			}
			else -> {
				status = ApiResponse.BAD_REQUEST
				body = null
			}
		}
		return FindHashesApiResponse(status, body)
	}

	/**
	 * Uses the same code mapping as parseFindHashesResponse. A 200 body is decoded into
	 * FileInfoResponse, and every other code yields a null body.
	 */
	private fun parseFileInfoResponse(
		response: NetworkResponse2
	): FileInfoApiResponse {
		val status: ApiResponse
		val body: FileInfoResponse?
		when (response.code) {
			200 -> {
				status = ApiResponse.OK
				body = response.body?.let { json.decodeFromString(it) }
			}
			403 -> {
				status = ApiResponse.NOT_AUTHORISED
				body = null
			}
			404, 405 -> {
				status = ApiResponse.NOT_FOUND
				body = null
			}
			500 -> {
				status = ApiResponse.SERVER_ERROR
				body = null
			}
			else -> {
				status = ApiResponse.BAD_REQUEST
				body = null
			}
		}
		return FileInfoApiResponse(status, body)
	}

	/**
	 * Only 201 and 202 count as a finished body upload. 201 carries the X-Valid-for value in
	 * Ready, and 202 carries the X-Wait-for value in Wait. Any other code, or a missing header,
	 * throws, and onUploadResponse turns that into a closed channel.
	 */
	private fun parseUploadFileResponse(res: NetworkResponse2): UploadResponse {
		return when {
			res.code == 201 -> {
				val validToken = res.headers.findHeaderValue(KEY_VALID)?.toLong()
					?: throw IllegalStateException(
						"Upload file request: 201 $KEY_VALID header is invalid!"
					)
				UploadResponse.Ready(validToken)
			}
			res.code == 202 -> {
				val wait = res.headers.findHeaderValue(KEY_WAIT)?.toLong()
					?: throw IllegalStateException(
						"Upload file reque st: 202 $KEY_WAIT header is invalid!"
					)
				UploadResponse.Wait(wait)
			}
			else -> throw IllegalStateException(
				"Upload file request return wrong http code ${res.code}"
			)
		}
	}
}
