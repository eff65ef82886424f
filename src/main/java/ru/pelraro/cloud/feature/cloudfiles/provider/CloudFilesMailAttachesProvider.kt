/*
 * Decides eligibility by searching mail attachments for the stored user email and checking whether
 * any exist. checkEligibility runs the call and the status handling inside runCatching, rethrows
 * on cancellation, logs any failure and returns the Result. checkAttaches turns the status and
 * body into true, false or a MailAttachesRequestException, which becomes a failed Result.
 */
package ru.pelraro.cloud.feature.cloudfiles.provider

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import billing4.EligibilityChecker
import ru.pelraro.cloud.feature.cloudfiles.data.CloudFilesApi
import ru.pelraro.cloud.feature.cloudfiles.data.MailAttachesSearchResponse
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import vk.team.cloud.logger.facade.CloudLogger

internal class CloudFilesMailAttachesProvider(
    private val api: CloudFilesApi,
    private val preferencesProvider: Provider<Preferences>,
) : EligibilityChecker {
    private companion object {
        private val CLIENT_ERROR_RANGE = 400..499
    }

    override suspend fun checkEligibility(): Result<Boolean> {
        val result = runCatching {
            api.search(
                email = preferencesProvider.get().userEmail.orEmpty(),
            ).checkAttaches()
        }

        // A cancelled coroutine rethrows here instead of reporting a failed check
        if (result.isFailure) {
            coroutineContext.ensureActive()
        }

        result
            .exceptionOrNull()
            ?.let { logCheckFailure(it) }

        return result
    }

    private fun MailAttachesSearchResponse.checkAttaches(): Boolean {
        // Branch order matters: a 403 whose body is the primitive token is tested before the 4xx
        // range, which would otherwise return false for it.
        when {
            // A 200 counts as eligible only with a non-empty JSON array; an empty array gives
            // false and any other body type throws.
            status == 200 -> {
                val body = body as? JsonArray
                    ?: throw MailAttachesRequestException(status)

                return body.isNotEmpty()
            }

            status == 403 &&
                (body as? JsonPrimitive)?.content == "token" -> {
                throw MailAttachesRequestException(status)
            }

            // Other client errors and 500 mean not eligible rather than failure, e.g. 404 gives
            // false while 503 falls to else and throws.
            status in CLIENT_ERROR_RANGE ||
                status == 500 -> {
                return false
            }

            else -> {
                throw MailAttachesRequestException(status)
            }
        }
    }

    /**
     * Only the custom exception adds its message, e.g. MailAttachesRequestException status 503;
     * other errors log just their class name.
     */
    private fun logCheckFailure(error: Throwable) {
        CloudLogger.log(
            clazz = CloudFilesMailAttachesProvider::class.java,
            isError = true,
        ) {
            "mail attaches check failed: " +
                "${error::class.java.simpleName} ${(error as? MailAttachesRequestException)?.message.orEmpty()}"
        }
    }

    private class MailAttachesRequestException(
        status: Int,
    ) : Exception("status $status")
}
