/*
 * Ends the phone-code step by combining the current CheckPhoneCode data with the verified token
 * and session into the next step. It stores that step in pendingStep and passes it, or any
 * failure, to resultCallback.
 */
package ru.pelraro.id.interactor

import kotlin.coroutines.cancellation.CancellationException

suspend fun PhoneAuthInteractor.verifyPhoneCode(result: Result<LibverifyHelper.AuthState2.Success>) {
    try {
        // Any other current step type throws ClassCastException, which is reported as a failure.
        val phone = (currentStep as PhoneAuthInteractor.Step.CheckPhoneCode).phone
        val phoneInfo = (currentStep as PhoneAuthInteractor.Step.CheckPhoneCode).phoneInfo
        val oldCookies = (currentStep as PhoneAuthInteractor.Step.CheckPhoneCode).cookie
        val verifiedToken = result.getOrThrow().token
        val session = result.getOrThrow().session
        pendingStep = onPhoneVerifyed(phone, phoneInfo, oldCookies, verifiedToken, session)
    } catch (e: CancellationException) {
        // Cancellation is rethrown, not reported.
        throw e
    } catch (e: Throwable) {
        resultCallback!!(Result.failure(e))
        return
    }
    resultCallback!!(Result.success(pendingStep!!))
}
