/*
 * Runs phone-code verification for a CheckPhoneCode auth step. It asks the verification helper to
 * deliver a code over the chosen channel and turns the returned state into an updated step. Once a
 * verify token and session arrive, it checks them with the phone repository and picks the next
 * auth step. Results arrive in two ways: verifyCode suspends until the helper's listener completes
 * a deferred, while subscribeResult stores a step and callback so that a later pushed success is
 * resolved on a background scope. pendingStep and onResult are set by subscribeResult and cleared
 * by resetState, and every public path ends in mapStep to produce a CodeResult.
 */
package ru.pelraro.authorizationsdk.feature.phone.entercode.data.repository

import app.auth.check.AuthState2
import app.auth.check.AuthTokens
import app.auth.check.AuthUserInfo
import app.auth.check.CheckPhoneCodeResponse2
import app.auth.check.SendSmsStatus2
import app.auth.check.WaitCallStatus2
import auth.phonecode.mapping.mapStep
import auth.flow.CodeResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import phonecode.PhoneCodeRepository
import ru.pelraro.authorizationsdk.feature.login.data.phone.CheckPhoneRepository
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.libverify.VerificationState
import ru.pelraro.authorizationsdk.feature.login.domain.phone.LibverifyPhoneApi
import ru.pelraro.authorizationsdk.feature.login.domain.phone.model.AuthResponsePhoneToEmail
import ru.pelraro.authorizationsdk.feature.login.domain.phone.model.PhoneAuthService
import ru.pelraro.authorizationsdk.feature.phone.entercode.domain.model.CodeReceiveType

/**
 * Implementation of PhoneCodeRepository backed by libverify.
 * Handles the verification process and resolves the next auth step.
 */
internal class SmsVerificationRepositoryImpl(
    private val phoneRepository: CheckPhoneRepository,
    private val libverifyHelper: LibverifyPhoneApi,
    private val isGdpr: () -> Boolean
) : PhoneCodeRepository {

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and the IO dispatcher
     * carries the network calls made by onPhoneVerified; only handlePhoneVerification launches
     * here, and resetState cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Together with onResult this marks an active observer; while either is null, results pushed
     * to handlePhoneVerification are ignored.
     */
    private var pendingStep: AuthState2.Step.CheckPhoneCode? = null
    private var onResult: ((CodeResult) -> Unit)? = null

    /**
     * The helper's answer decides the step's shape: for example, an EnterSmsState yields the same
     * step with the new session, SMS code rules and SMS service, while a SuccessState goes
     * straight to the next auth step.
     */
    override suspend fun requestCode(step: AuthState2.Step.CheckPhoneCode, receiveType: CodeReceiveType): CodeResult {
        val phoneAuthService = receiveType.toPhoneAuthService()
        val nextState = libverifyHelper.checkPhone(step.phone, phoneAuthService)
        return handleVerificationState(step, nextState, receiveType).mapStep()
    }

    override fun subscribeResult(
        step: AuthState2.Step.CheckPhoneCode,
        onResult: (CodeResult) -> Unit
    ) {
        pendingStep = step
        this.onResult = onResult
        // The listener is registered with this repository as the key, the same key resetState
        // later passes to unsubscribe.
        libverifyHelper.subscribe(this) { result ->
            handlePhoneVerification(result)
        }
        libverifyHelper.setSessionId(step.libverifySession)
    }

    /**
     * After clearing, the null checks in handlePhoneVerification drop any result the helper still
     * delivers.
     */
    override suspend fun resetState() {
        scope.cancel()
        pendingStep = null
        onResult = null
        libverifyHelper.unsubscribe(this)
        return Unit
    }

    override suspend fun verifyCode(step: AuthState2.Step.CheckPhoneCode, code: String): CodeResult {
        // Only the first result completes the deferred; a later complete call on an already
        // completed deferred returns false and changes nothing.
        val completableFuture = CompletableDeferred<Result<VerificationState.SuccessState>>()

        libverifyHelper.setSessionId(step.libverifySession)

        libverifyHelper.subscribe(this) { result ->
            completableFuture.complete(result)
        }

        libverifyHelper.submitCode(code)

        // Suspends with no timeout until the helper reports a result for the submitted code.
        val result = completableFuture.await()

        // A failed result rethrows its exception to the caller instead of producing a CodeResult.
        val success = result.getOrThrow()
        return onPhoneVerified(step, success.token, success.session).mapStep()
    }

    private fun handlePhoneVerification(
        result: Result<VerificationState.SuccessState>
    ) {
        val step = pendingStep
        val callback = onResult
        // Only react while a step is being observed
        if (step != null && callback != null && result.isSuccess) {
            // Copies of step and callback taken above are used, so a resetState that runs after
            // launch does not affect this coroutine's inputs.
            scope.launch {
                runCatching {
                    val success = result.getOrThrow()
                    onPhoneVerified(step, success.token, success.session).mapStep()
                }.onSuccess { codeResult ->
                    callback.invoke(codeResult)
                }
            }
        }
    }

    /**
     * Every non-success state keeps the step but swaps in the new libverify session and the
     * channel data the state carries; a success state leaves this function with the next auth
     * step.
     */
    private suspend fun handleVerificationState(
        step: AuthState2.Step.CheckPhoneCode,
        verificationState: VerificationState,
        receiveType: CodeReceiveType
    ): AuthState2.Step {
        return when (verificationState) {
            is VerificationState.EnterSmsState -> {
                // Update step with new sms data and SMS service
                step.copy(
                    libverifySession = verificationState.session,
                    sendSmsStatus = SendSmsStatus2(verificationState.length, verificationState.isNumeric, verificationState.smsDelay),
                    service = PhoneAuthService.SMS
                )
            }

            is VerificationState.SuccessState -> {
                // Reaching this branch means the code was confirmed without user input, so the
                // server check runs immediately.
                return onPhoneVerified(step, verificationState.token, verificationState.session)
            }

            is VerificationState.WaitPushState -> {
                // Update step with new session and service
                step.copy(
                    libverifySession = verificationState.session,
                    service = receiveType.toPhoneAuthService()
                )
            }

            is VerificationState.WaitCallState -> {
                // With a null callUIDescriptor the SMS code length keeps the step's previous value
                // and the call code length falls back to 5; otherwise both take the descriptor's
                // value, and the previous SMS delay is kept.
                step.copy(
                    libverifySession = verificationState.session,
                    sendSmsStatus = SendSmsStatus2(
                        codeLength = verificationState.callUIDescriptor?.b() ?: step.sendSmsStatus.codeLength,
                        isNumeric = true,
                        smsDelay = step.sendSmsStatus.smsDelay
                    ),
                    waitCall = WaitCallStatus2(
                        codeLength = verificationState.callUIDescriptor?.b() ?: 5,
                        callDelay = verificationState.delay
                    ),
                    service = PhoneAuthService.CALL
                )
            }
        }
    }

    /**
     * Combines the step's phone token and cookies with the verify token and session; the server
     * response is only kept in the SelectAccount branch of resolveNextStep.
     */
    private suspend fun onPhoneVerified(
        step: AuthState2.Step.CheckPhoneCode,
        verifyToken: String,
        session: String
    ): AuthState2.Step {
        val code = phoneRepository.checkPhoneCodeLibverify(
            step.phoneInfo.token,
            step.cookie.cookie,
            step.cookie.actToken,
            verifyToken,
            session,
        )

        return resolveNextStep(step.phone, step.phoneInfo, step.cookie, code)
    }

    private suspend fun resolveNextStep(
        phone: String,
        phoneInfo: AuthUserInfo,
        cookie: AuthTokens,
        checkCode: CheckPhoneCodeResponse2
    ): AuthState2.Step {
        // OneToZero with a phone yields Ready, OneToZero without one yields CreateCloud, and
        // OneToOne or OneToMany yield SelectAccount.
        return when (phoneInfo.case) {
            AuthResponsePhoneToEmail.OneToZero -> {
                if (phoneInfo.hasPhone) {
                    // isGdpr is read at this moment, not when the repository was built.
                    val phoneAuth = phoneRepository.getPhoneAuth(
                        phoneInfo.token,
                        cookie.cookie,
                        cookie.actToken,
                        isGdpr(),
                    )
                    // The auth URL from getPhoneAuth is exchanged for the auth response stored in
                    // the Ready step.
                    val response = phoneRepository.exchangeToken(phoneAuth.authUrl)

                    AuthState2.Step.Ready(
                        cookie = cookie,
                        phone = phone,
                        authResp = response,
                        userInfo = phoneInfo,
                    )
                } else { // Create cloud account
                    AuthState2.Step.CreateCloud(
                        cookie = cookie,
                        phone = phone,
                        userInfo = phoneInfo,
                    )
                }
            }

            AuthResponsePhoneToEmail.OneToOne,
            AuthResponsePhoneToEmail.OneToMany -> {
                AuthState2.Step.SelectAccount(
                    cookie = cookie,
                    phone = phone,
                    checkPhoneCode = checkCode,
                    phoneInfo = phoneInfo,
                )
            }
        }
    }

    /**
     * A one-to-one mapping with no else branch, so adding a CodeReceiveType value without handling
     * it here breaks compilation.
     */
    private fun CodeReceiveType.toPhoneAuthService(): PhoneAuthService {
        return when (this) {
            CodeReceiveType.INITIAL -> PhoneAuthService.INITIAL
            CodeReceiveType.SMS -> PhoneAuthService.SMS
            CodeReceiveType.CALL -> PhoneAuthService.CALL
            CodeReceiveType.VK -> PhoneAuthService.VK
            CodeReceiveType.OK -> PhoneAuthService.OK
            CodeReceiveType.DELIVERY -> PhoneAuthService.DELIVERY
        }
    }

    companion object
}
