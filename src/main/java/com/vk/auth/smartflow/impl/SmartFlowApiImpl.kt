/*
 * Implements SmartflowApi by forwarding each call, with the session id and the app key from
 * CoreDispatchers, to the ecosystem API held by SuperappBridges, and maps the returned DTOs into
 * auth models. Most send-OTP endpoints share the toSendOtpResult mapping, while the reminder and
 * fallback calls build SendOtpInfo and OtpInfo from single fields. Verification methods pass
 * through a one-entry cache. Every successful network fetch stores its result with its sid,
 * getVerificationMethods reuses it only for that sid while the cache feature is on, and
 * markMethodUnavailable prunes it in place.
 */
package com.vk.auth.smartflow.impl

import app.model2.CodeInfo
import com.vk.api.generated.ecosystem.dto.EcosystemCheckOtpResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemCheckOtpVerificationMethodDto
import com.vk.api.generated.ecosystem.dto.EcosystemGetVerificationMethodsResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemSendOtpResponseDto
import com.vk.auth.smartflow.api.SmartflowApi
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.core.extensions.removeIfMatch
import com.vk.registration.funnels.toSingle
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.bridges.SuperappBridges
import com.vk.toggle.anonymous.SakFeatures
import io.reactivex.rxjava3.core.Single
import verification.mapping.toSendOtpResult
import verification.mapping.toVerificationMethods
import app.session.model.VerificationSession
import ecosystem.verification.EcosystemGetVerificationMethodsResponse
import auth.verify.OtpInfo
import com.vk.superapp.core.api.models.SendOtpInfo

/**
 * As a singleton, cachedMethods is shared by every caller and holds whichever session's methods
 * were fetched last, with cachedSid naming that session.
 */
internal object SmartFlowApiImpl : SmartflowApi {

    /**
     * Five code requests (this one, the next three and getRestoreStatus) differ only in the
     * ecosystem endpoint they call, and all of them map the response with toSendOtpResult.
     */
    public override fun requestVkIdCode(sid: String): Single<CodeInfo> =
        SuperappBridges.get().ecosystemApi
            .sendOtpFinal(sid, CoreDispatchers.getAppKey())
            .map(EcosystemSendOtpResponseDto::toSendOtpResult)

    public override fun requestEmailCode(sid: String): Single<CodeInfo> =
        SuperappBridges.get().ecosystemApi
            .sendOtpPrimary(sid, CoreDispatchers.getAppKey())
            .map(EcosystemSendOtpResponseDto::toSendOtpResult)

    public override fun requestCallCode(sid: String): Single<CodeInfo> =
        SuperappBridges.get().ecosystemApi
            .sendOtpResend(sid, CoreDispatchers.getAppKey())
            .map(EcosystemSendOtpResponseDto::toSendOtpResult)

    public override fun requestPasswordCheck(sid: String): Single<CodeInfo> =
        SuperappBridges.get().ecosystemApi
            .sendOtpSecondary(sid, CoreDispatchers.getAppKey())
            .map(EcosystemSendOtpResponseDto::toSendOtpResult)

    /**
     * Only status, sid and codeLength of the reminder response are kept.
     */
    public override fun getVerificationInfo(sid: String): Single<SendOtpInfo> =
        SuperappBridges.get().ecosystemApi
            .sendOtpReminder(sid, CoreDispatchers.getAppKey())
            .map { SendOtpInfo(it.status, it.sid, it.codeLength) }

    public override fun verifyOtp(requestParams: VerificationSession): Single<EcosystemCheckOtpResponseDto> =
        SuperappBridges.get().ecosystemApi
            .checkOtpCode(
                sid = requestParams.sid,
                otp = requestParams.code,
                appKey = CoreDispatchers.getAppKey(),
                method = EcosystemCheckOtpVerificationMethodDto.values()
                    .find { it.value == requestParams.currentMethod }
            )

    // Served from the cache when the cache feature is on and methods were already fetched
    public override fun getVerificationMethods(sid: String): Single<EcosystemGetVerificationMethodsResponse> =
        if (SakFeatures.Type.FEATURE_VKC_SMARTFLOW_METHODS_CACHE.isEnabled() && cachedMethods != null && cachedSid == sid) {
            // The field is read when the Single is subscribed, not when this method runs, so a
            // later markMethodUnavailable or fetch changes what a delayed subscriber receives.
            Single.fromCallable { cachedMethods }
        } else {
            fetchMethodsFromNetwork(sid)
        }

    /**
     * Always goes to the network and ignores the cache, yet its success still overwrites the
     * cached methods and sid.
     */
    public override fun getSmsStatus(sid: String): Single<EcosystemGetVerificationMethodsResponse> =
        fetchMethodsFromNetwork(sid)

    public override fun getRestoreStatus(sid: String): Single<CodeInfo> =
        SuperappBridges.get().ecosystemApi
            .sendOtpRetry(sid, CoreDispatchers.getAppKey())
            .map(EcosystemSendOtpResponseDto::toSendOtpResult)

    public override fun getMethodsInfo(sid: String): Single<OtpInfo> =
        SuperappBridges.get().ecosystemApi
            .sendOtpFallback(sid, CoreDispatchers.getAppKey())
            .map { OtpInfo(it.sid, it.info, it.codeLength) }

    public override fun markMethodUnavailable(newUnavailableMethod: VerificationMethodTypes) {
        if (SakFeatures.Type.FEATURE_VKC_SMARTFLOW_METHODS_CACHE.isEnabled()) {
            val methods = cachedMethods
            if (methods != null) {
                val verificationMethods = methods.verificationMethods.toMutableList()
                // Works on a copy of the list, so a cached [A, B] marked with B's type becomes [A]
                // and is swapped in through copyWith. The sid is not checked, so this prunes
                // whichever session was cached last.
                verificationMethods.removeIfMatch { it.type == newUnavailableMethod }
                cachedMethods = methods.copyWith(verificationMethods)
            }
        }
    }

    // Result of the last successful methods request
    private var cachedMethods: EcosystemGetVerificationMethodsResponse? = null

    // Session id the cached methods were fetched for
    private var cachedSid: String? = null

    private fun fetchMethodsFromNetwork(sid: String) =
        SuperappBridges.get().ecosystemApi
            .getVerificationMethods(sid, CoreDispatchers.getAppKey())
            .toSingle()
            .map(EcosystemGetVerificationMethodsResponseDto::toVerificationMethods)
            .doOnSuccess {
                // Runs on every success whatever the feature flag, so the cache fills even while
                // reads from it are off; a failed fetch leaves the previous entry.
                cachedSid = sid
                cachedMethods = it
            }
}
