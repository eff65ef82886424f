/*
 * Fetches user info through UserInfoApi and turns any failure into null. Before returning null, it
 * logs the error and sends a reporting packet with the exception class name and message.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.data

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import ru.pelraro.cloud.promo.trial.api.UserInfoApi
import ru.pelraro.cloud.promo.trial.model.UserInfoDTO
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import vk.team.cloud.logger.facade.CloudLogger

class UserInfoRemoteDataSourceImpl(private val userInfoApi: UserInfoApi) : UserInfoRemoteDataSource {

    private fun errorTag(): String = "UNLIMITED_UPLOAD_ERROR"

    override suspend fun getUserInfo(): UserInfoDTO? {
        // runCatching catches every Throwable, and getOrNull then returns null, so callers cannot
        // tell a failed fetch from a null response.
        return runCatching { userInfoApi.getUserInfo() }
            .onFailure { error ->
                // Rethrow cancellation instead of treating it as a fetch error
                coroutineContext.ensureActive()

                CloudLogger.cLogE(error) {
                    errorTag()
                }

                // A null message is sent as an empty string, so the parameter map always carries
                // both keys.
                reportPacket(
                    ReportDsl.namedWithParams(
                        "unlimited_upload_flag_get_error",
                        mapOf(
                            "error" to error::class.java.name,
                            "error_message" to error.message.orEmpty()
                        )
                    )
                )
            }.getOrNull()
    }
}
