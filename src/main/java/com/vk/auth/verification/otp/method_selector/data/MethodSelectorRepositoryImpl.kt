/*
 * Wraps the OTP verification API calls and keeps the last loaded list of verification methods in
 * memory. Method lists come from the API through VerificationMethodsMapper and are stored in
 * cachedMethods on each emission. When the cache feature is on, getCachedOrLoadMethods reads that
 * stored list back and removeUnavailableMethod prunes it. The SMS send, resend, check and cancel
 * calls each make one API request for a session id and map the reply through
 * VerificationStateMapper.
 */
package com.vk.auth.verification.otp.method_selector.data

import com.vk.api.generated.ecosystem.dto.EcosystemCheckOtpResponseDto
import com.vk.api.generated.ecosystem.dto.EcosystemCheckOtpVerificationMethodDto
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.core.extensions.removeFirst
import com.vk.registration.funnels.logObservableErrors
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.toggle.anonymous.SakFeatures
import methods.VerificationMethods
import methods.VerificationMethodsMapper
import params.CheckOtpParams
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.libverify.VerificationState
import state.VerificationStateMapper
import io.reactivex.rxjava3.core.Observable

/**
 * Because this is a singleton object, the cached method list is shared by every caller in the
 * process.
 */
internal object MethodSelectorRepositoryImpl : MethodSelectorRepository {

    /**
     * The method string is matched against the enum values, and if none has that value, null is
     * passed as the method.
     */
    override fun checkOtp(requestParams: CheckOtpParams): Observable<EcosystemCheckOtpResponseDto> =
        SuperAppBridge.getApi().getVerification().checkOtp(
            requestParams.sid,
            requestParams.code,
            SuperappApiCore.getAuthLibrary(),
            EcosystemCheckOtpVerificationMethodDto.values().find {
                it.value == requestParams.verificationMethod
            },
        )

    // Last loaded methods, kept while the methods cache feature is on
    private var cachedMethods: VerificationMethods? = null
    private fun getCachedMethods() = cachedMethods
    fun setCachedMethods(methods: VerificationMethods?) {
        cachedMethods = methods
    }

    /**
     * The flag is read on every call, so a stored list is ignored while the flag is off, and an
     * empty cache falls through to the API.
     */
    override fun getCachedOrLoadMethods(sid: String): Observable<VerificationMethods> {
        return if (SakFeatures.Type.FEATURE_VKC_SMARTFLOW_METHODS_CACHE.asBoolean && cachedMethods != null) {
            Observable.b0 { getCachedMethods() }
        } else {
            requestMethodsFromApi(sid)
        }
    }

    /**
     * Removes only the first item whose type equals the argument. If nothing matches, the cache
     * gets an equal list through withItems. Nothing happens when the flag is off or no list is
     * stored.
     */
    override fun removeUnavailableMethod(newUnavailableMethod: VerificationMethodTypes?) {
        if (!SakFeatures.Type.FEATURE_VKC_SMARTFLOW_METHODS_CACHE.asBoolean) return
        cachedMethods?.let { methods ->
            val newMethods = methods.items.toMutableList()
            newMethods.removeFirst {
                it.type == newUnavailableMethod
            }
            cachedMethods = methods.withItems(newMethods)
        }
    }

    override fun fetchSmsSendState(sid: String): Observable<VerificationState> {
        return SuperAppBridge.getApi().getVerification()
            .sendSms(sid, SuperappApiCore.getAuthLibrary())
            .map(VerificationStateMapper::fromDto)
    }

    /**
     * Always calls the API, but its result still overwrites the cache.
     */
    override fun fetchMethods(sid: String): Observable<VerificationMethods> {
        return requestMethodsFromApi(sid)
    }

    /**
     * Errors are logged before mapping, and doOnNext stores each mapped list whatever the flag is,
     * so turning the flag on later can serve a list loaded earlier.
     */
    private fun requestMethodsFromApi(sid: String): Observable<VerificationMethods> {
        return SuperAppBridge.getApi().getVerification()
            .getVerificationMethods(sid, SuperappApiCore.getAuthLibrary())
            .logObservableErrors()
            .map(VerificationMethodsMapper::fromDto)
            .doOnNext(::setCachedMethods)
    }

    override fun fetchResendState(sid: String): Observable<VerificationState> {
        return SuperAppBridge.getApi().getVerification()
            .resend(sid, SuperappApiCore.getAuthLibrary())
            .map(VerificationStateMapper::fromDto)
    }

    override fun fetchCheckState(sid: String): Observable<VerificationState> {
        return SuperAppBridge.getApi().getVerification()
            .check(sid, SuperappApiCore.getAuthLibrary())
            .map(VerificationStateMapper::fromDto)
    }

    override fun fetchCancelState(sid: String): Observable<VerificationState> {
        return SuperAppBridge.getApi().getVerification()
            .cancel(sid, SuperappApiCore.getAuthLibrary())
            .map(VerificationStateMapper::fromDto)
    }
}
