/*
 * Runs one user info request and, on success, saves the phone flag to preferences and, when remote
 * switches allow, the unlimited upload flag; on failure it writes a debug log and reports an
 * event. The Result is then rebuilt, carrying either the flags converted to the billing type or
 * the original exception.
 */
package ru.pelraro.cloud.promo.trial.usecase

import ru.pelraro.cloud.billing.domains.info.BillingCloudFlags
import ru.pelraro.cloud.promo.trial.model.UserInfoFlagsDTO
import ru.pelraro.cloud.promo.trial.repository.UserInfoRepository
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.reporting.packets.eventPacket
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

import vk.team.cloud.logger.facade.CloudLogger

/**
 * Loads the user info, stores the phone and unlimited upload flags
 * and returns the user's billing flags.
 */
class UpdateUserInfoUseCase(
    private val userInfoRepository: UserInfoRepository,
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository
) {

    suspend operator fun invoke(): Result<BillingCloudFlags?> {
        val result = userInfoRepository.getUserInfo()

        if (result.isSuccess) {
            val userInfo = result.getOrThrow()
            preferencesProvider().setIsUserHasPhone(userInfo.hasPhone)
            // Both remote parameters must be on; otherwise the stored unlimited upload value is
            // left unchanged.
            if (remoteParamsProvider().unlimitedUploadEnabled && remoteParamsProvider().isUnlimitedUploadUserParamEnabled()) {
                unlimitedUploadUserParamRepository.setUnlimitedUploadUserParam(userInfo.hasUnlimitedUpload)
            }
        }
        if (result.isFailure) {
            val exception = result.exceptionOrNull()!!
            CloudLogger.cLogD {
                phoneCheckError(exception)
            }

            // The event carries the exception class name and its message, or an empty string when
            // the message is null.
            eventPacket(
                "user_info_get_error_event",
                mapOf(
                    "error" to exception.javaClass.name,
                    "error_message" to (exception.message ?: ""),
                )
            ).report()
        }

        return if (result.isSuccess) {
            // A success with null flags stays a success carrying null, so callers must tell a
            // missing flag set apart from a failure.
            Result.success(result.getOrThrow().flags?.toBillingFlags())
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    /**
     * Fields map by position, so the BillingCloudFlags constructor order must stay family, paid
     * account, paid upload limit.
     */
    private fun UserInfoFlagsDTO.toBillingFlags(): BillingCloudFlags {
        return BillingCloudFlags(
            this.family,
            this.paidAccount,
            this.paidUploadLimit
        )
    }

    /**
     * Only the wrapper's class name and fixed message reach the string; the cause's details do not
     * appear in it.
     */
    private fun phoneCheckError(e: Throwable): String =
        IllegalStateException("check user has phone error", e).toString()

    companion object
}
