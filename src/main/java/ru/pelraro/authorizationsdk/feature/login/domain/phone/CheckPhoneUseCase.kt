/*
 * Runs the phone-login flow and turns each server or verification answer into the next AuthState2
 * step. checkPhone fetches a cookie and phone info, may send an email code, and otherwise starts
 * verification through libverifyHelper; handleVerificationState maps the resulting
 * VerificationState to a step. After a successful verification, onPhoneVerified yields
 * CreateCloud, SelectAccount or Ready, and the public follow-up methods finish those steps by
 * exchanging an auth URL for tokens. Verification results that arrive later come through the
 * subscription made in init, which uses the shared resultCallback, lastStep and lock;
 * cancelVerification ends that subscription.
 */
package ru.pelraro.authorizationsdk.feature.login.domain.phone

import app.auth.check.AuthState2
import app.auth.check.AuthTokens
import app.auth.check.AuthUserInfo
import app.auth.check.EmailItem
import app.auth.check.EmailResponse2
import app.auth.check.SendSmsStatus2
import app.auth.check.WaitCallStatus2
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.authorizationsdk.feature.login.data.phone.CheckPhoneRepository
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.libverify.VerificationState
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase.RequestException
import ru.pelraro.authorizationsdk.feature.login.domain.phone.model.AuthResponsePhoneToEmail
import ru.pelraro.authorizationsdk.feature.login.domain.phone.model.PhoneAuthService
import ru.pelraro.util.log.InternalLogger

/**
 * One instance serves one currentStep, fixed at construction, and the init block subscribes right
 * away, so creating an instance already registers with libverifyHelper.
 */
internal class CheckPhoneUseCase(
    private val libverifyHelper: LibverifyPhoneApi,
    private val isGdpr: () -> Boolean,
    private val currentStep: AuthState2.Step,
    private val phoneRepository: CheckPhoneRepository,
    private val log: InternalLogger,
    private val backScope: CoroutineScope,
) {
    /**
     * Receives results from the subscription; handleVerificationState sets it to null when
     * verification completes synchronously.
     */
    private var resultCallback: ((Result<AuthState2.Step>) -> Unit)? = null
    /**
     * Holds the step computed from the latest successful result from the subscription, even when
     * no resultCallback is set.
     */
    private var lastStep: AuthState2.Step? = null
    /**
     * Guards only the check and the launch in the subscription callback; the launched coroutine
     * runs after the lock is released.
     */
    private val lock = ReentrantLock()

    init {
        // Subscribes with this as the key, which is what cancelVerification passes to unsubscribe.
        libverifyHelper.subscribe(this) { result ->
            lock.withLock {
                // Results are ignored unless this instance was built for a CheckPhoneCode step;
                // the smart cast also supplies the phone, phoneInfo and cookie used below.
                if (currentStep !is AuthState2.Step.CheckPhoneCode) return@subscribe
                if (result.isSuccess) {
                    // onPhoneVerified suspends and makes network calls, so it runs in backScope
                    // and the callback returns at once.
                    backScope.launch {
                        try {
                            lastStep =
                                onPhoneVerified(
                                    currentStep.phone,
                                    currentStep.phoneInfo,
                                    currentStep.cookie,
                                    result.getOrThrow().token,
                                    result.getOrThrow().session,
                                )
                            // Delivered only when a resultCallback is registered; lastStep keeps
                            // the result otherwise.
                            resultCallback?.invoke(Result.success(lastStep!!))
                        } catch (e: Throwable) {
                            // Any throwable from the verification or token calls, network errors
                            // included, goes to resultCallback as a failure instead of escaping
                            // the coroutine.
                            resultCallback?.invoke(Result.failure(e))
                        }
                    }
                } else {
                    // Logs only the exception's class name, not its message.
                    log.d("verification_state error in interactor ${result.exceptionOrNull()?.javaClass?.simpleName}")
                    resultCallback?.let {
                        // The non-null assertion holds because this branch runs only for a failed
                        // Result, whose exceptionOrNull is set.
                        it(Result.failure(result.exceptionOrNull()!!))
                    }
                }
            }
        }
    }

    /**
     * Stops further results from reaching the init callback; a coroutine already launched still
     * runs.
     */
    fun cancelVerification() {
        libverifyHelper.unsubscribe(this)
    }

    /**
     * Returns Initial when the cookie or phone-info request gives null; exceptions other than
     * WrongEmailException propagate to the caller.
     */
    suspend fun checkPhone(
        phone: String,
        forceSms: Boolean,
    ): AuthState2 {
        val phoneCookieResponse =
            phoneRepository.getPhoneCookie()
                ?: return AuthState2.Initial
        val phoneInfoResponse =
            phoneRepository.getPhoneInfoApi(phone, phoneCookieResponse.actToken, phoneCookieResponse.cookie)
                ?: return AuthState2.Initial
        // Example: hasPhone=false, forceSms=false, has2fa=false gives true; any one of the three
        // being true makes it false.
        val isPushRequired = !phoneInfoResponse.hasPhone && !forceSms && !phoneInfoResponse.has2fa
        // Only the OneToOne case takes the email-code route; every other case goes straight to
        // phone verification.
        if (phoneInfoResponse.case === AuthResponsePhoneToEmail.OneToOne && isPushRequired) {
            try {
                val sendEmailCodeResponse =
                    phoneRepository.sendEmailCode(
                        0,
                        phoneInfoResponse.token,
                        phoneCookieResponse.actToken,
                        phoneCookieResponse.cookie,
                    )

                // The request above used email id 0, while the step stores -1; emailSelected
                // instead stores the id of the chosen email.
                return AuthState2.Step.CheckEmailCode(
                    phoneCookieResponse.cookie,
                    phoneCookieResponse.actToken,
                    phone,
                    -1,
                    phoneInfoResponse,
                    sendEmailCodeResponse,
                )
            } catch (e: RequestException.WrongEmailException) {
                // fall back to phone verification below
            }
        }

        // pushSend retries with SMS only on WrongPhoneException.
        val verificationState = pushSend(phone)

        // Passes null for checkPhoneCode, so waitCall in any CheckPhoneCode step built from here
        // is null.
        return handleVerificationState(
            null,
            phone,
            phoneCookieResponse,
            phoneInfoResponse,
            verificationState,
        )
    }

    /**
     * getPhoneAuth takes cookie before actToken, the reverse of sendEmailCode and getEmailAuth, so
     * argument order matters when editing these calls.
     */
    suspend fun createCloud(createCloudStep: AuthState2.Step.CreateCloud): AuthState2.Step.Ready {
        val authUrlResponse =
            phoneRepository.getPhoneAuth(
                createCloudStep.userInfo.token,
                createCloudStep.cookie.cookie,
                createCloudStep.cookie.actToken,
                isGdpr(),
            )

        val tokenResponse = phoneRepository.exchangeToken(authUrlResponse.authUrl)

        return AuthState2.Step.Ready(
            createCloudStep.cookie,
            createCloudStep.phone,
            createCloudStep.userInfo,
            tokenResponse,
        )
    }

    /**
     * The annotation declares the checked exception for Java callers; a null sendEmailCode result
     * throws IllegalStateException, which is not declared.
     */
    @Throws(IllegalAccessException::class)
    suspend fun emailSelected(
        selectAccount: AuthState2.Step.SelectAccount,
        emailResponse: EmailResponse2,
    ): AuthState2.Step {
        // With 2FA on the chosen email, no request is made here; the flow moves to email
        // authentication.
        return if (emailResponse.has2fa) {
            AuthState2.Step.GotoEmailAuth(selectAccount)
        } else {
            // Shadows the parameter: the id is looked up among the emails of the earlier
            // code-check response, and a missing id throws.
            val emailResponse =
                selectAccount.checkPhoneCode.emails.find { it.id == emailResponse.id }
                    ?: throw IllegalAccessException(
                        "there is no id ${emailResponse.id} in " +
                            "${selectAccount.checkPhoneCode}",
                    )
            val sendEmailCodeResponse =
                phoneRepository.sendEmailCode(
                    emailResponse.id,
                    selectAccount.phoneInfo.token,
                    selectAccount.cookie.actToken,
                    selectAccount.cookie.cookie,
                )
                    ?: throw IllegalStateException("sendEmailCode returned null for email ${emailResponse.id}")

            AuthState2.Step.CheckEmailCode(
                selectAccount.cookie.cookie,
                selectAccount.cookie.actToken,
                selectAccount.phone,
                emailResponse.id,
                selectAccount.phoneInfo,
                sendEmailCodeResponse,
            )
        }
    }

    /**
     * Signs in with the selected item's facebookToken through getEmailAuth; the Ready step carries
     * phoneInfo as its user info.
     */
    suspend fun facebookAccountSelected(
        selectAccount: AuthState2.Step.SelectAccount,
        facebookResponse: EmailItem,
    ): AuthState2.Step.Ready {
        val authUrlResponse =
            phoneRepository.getEmailAuth(
                selectAccount.phoneInfo.token,
                selectAccount.cookie.actToken,
                selectAccount.cookie.cookie,
                facebookResponse.facebookToken,
            )
        val tokenResponse = phoneRepository.exchangeToken(authUrlResponse.authUrl)
        return AuthState2.Step.Ready(
            selectAccount.cookie,
            selectAccount.phone,
            selectAccount.phoneInfo,
            tokenResponse,
        )
    }

    /**
     * Does the same calls as createCloud, but takes the token and cookies from the SelectAccount
     * step.
     */
    suspend fun phoneSelected(selectAccount: AuthState2.Step.SelectAccount): AuthState2.Step.Ready {
        val authUrlResponse =
            phoneRepository.getPhoneAuth(
                selectAccount.phoneInfo.token,
                selectAccount.cookie.cookie,
                selectAccount.cookie.actToken,
                isGdpr(),
            )

        val tokenResponse = phoneRepository.exchangeToken(authUrlResponse.authUrl)
        return AuthState2.Step.Ready(
            selectAccount.cookie,
            selectAccount.phone,
            selectAccount.phoneInfo,
            tokenResponse,
        )
    }

    /**
     * Always verifies the code first, so a failure here aborts every branch; its response is used
     * only in the SelectAccount result.
     */
    private suspend fun onPhoneVerified(
        phone: String,
        phoneInfo: AuthUserInfo,
        cookie: AuthTokens,
        libverifyToken: String,
        session: String,
    ): AuthState2.Step {
        log.d("onPhoneVerified")
        val verifyPhoneResponse =
            phoneRepository.checkPhoneCodeLibverify(
                phoneInfo.token,
                cookie.cookie,
                cookie.actToken,
                libverifyToken,
                session,
            )

        val authUrlResponse =
            when (phoneInfo.case) {
                // A OneToZero account without a phone gets CreateCloud and no auth call yet;
                // createCloud does that later.
                AuthResponsePhoneToEmail.OneToZero -> {
                    if (!phoneInfo.hasPhone) {
                        return AuthState2.Step.CreateCloud(
                            cookie,
                            phone,
                            phoneInfo,
                        )
                    } else {
                        phoneRepository.getPhoneAuth(
                            phoneInfo.token,
                            cookie.cookie,
                            cookie.actToken,
                            isGdpr(),
                        )
                    }
                }
                // Both cases stop at SelectAccount, and the user's choice goes to emailSelected,
                // facebookAccountSelected or phoneSelected.
                AuthResponsePhoneToEmail.OneToOne,
                AuthResponsePhoneToEmail.OneToMany,
                -> {
                    return AuthState2.Step.SelectAccount(
                        cookie,
                        phone,
                        verifyPhoneResponse,
                        phoneInfo,
                    )
                }
            }

        // Reached only for OneToZero with a phone, as the other branches return early.
        val tokenResponse = phoneRepository.exchangeToken(authUrlResponse.authUrl)
        return AuthState2.Step.Ready(
            cookie,
            phone,
            phoneInfo,
            tokenResponse,
        )
    }

    /**
     * Maps a verification state to a step, tagging each CheckPhoneCode with the channel in use:
     * SMS, VK push or CALL.
     */
    private suspend fun handleVerificationState(
        checkPhoneCode: AuthState2.Step.CheckPhoneCode?,
        phone: String,
        cookie: AuthTokens,
        phoneInfo: AuthUserInfo,
        verificationState: VerificationState,
        sendSmsMethodInfo: SendSmsStatus2? = null,
    ): AuthState2.Step {
        return when (verificationState) {
            is VerificationState.EnterSmsState -> {
                AuthState2.Step.CheckPhoneCode(
                    cookie,
                    verificationState.session,
                    phone,
                    phoneInfo,
                    SendSmsStatus2(
                        verificationState.length,
                        verificationState.isNumeric,
                        verificationState.smsDelay,
                    ),
                    checkPhoneCode?.waitCall,
                    PhoneAuthService.SMS,
                )
            }
            is VerificationState.SuccessState -> {
                // Clears the callback before finishing synchronously, so later subscription
                // results are not delivered to it.
                resultCallback = null
                onPhoneVerified(
                    phone,
                    phoneInfo,
                    cookie,
                    verificationState.token,
                    verificationState.session,
                )
            }
            is VerificationState.WaitPushState -> {
                // Relies on the caller passing sendSmsMethodInfo; the null assertion throws
                // otherwise.
                AuthState2.Step.CheckPhoneCode(
                    cookie,
                    verificationState.session,
                    phone,
                    phoneInfo,
                    sendSmsMethodInfo!!,
                    checkPhoneCode?.waitCall,
                    PhoneAuthService.VK,
                )
            }
            is VerificationState.WaitCallState -> {
                // The descriptor decides whether the call parameters come from the verification
                // state or from defaults.
                val callUiDescriptor = (verificationState).callUIDescriptor
                if (callUiDescriptor != null) {
                    // The descriptor's b() value fills both the length slot of the SMS info and
                    // the call info, with numeric fixed to true.
                    val sendSmsMethodInfoa =
                        SendSmsStatus2(
                            callUiDescriptor.b(),
                            true,
                            verificationState.delay,
                        )
                    val waitCallInfo = WaitCallStatus2(callUiDescriptor.b(), verificationState.delay)
                    AuthState2.Step.CheckPhoneCode(
                        cookie,
                        verificationState.session,
                        phone,
                        phoneInfo,
                        sendSmsMethodInfoa,
                        waitCallInfo,
                        PhoneAuthService.CALL,
                    )
                } else {
                    // Reuses any passed SMS info; otherwise, for a delay of 60, this builds
                    // SendSmsStatus2(5, true, 60) and WaitCallStatus2(5, 60).
                    AuthState2.Step.CheckPhoneCode(
                        cookie,
                        verificationState.session,
                        phone,
                        phoneInfo,
                        sendSmsMethodInfo ?: SendSmsStatus2(LIMIT, true, verificationState.delay),
                        WaitCallStatus2(LIMIT, verificationState.delay),
                        PhoneAuthService.CALL,
                    )
                }
            }
        }
    }

    /**
     * Tries the INITIAL service first; if the SMS retry also fails, that exception propagates to
     * checkPhone.
     */
    private suspend fun pushSend(phone: String): VerificationState =
        try {
            libverifyHelper.checkPhone(phone, PhoneAuthService.INITIAL)
        } catch (e: RequestException.WrongPhoneException) {
            libverifyHelper.checkPhone(phone, PhoneAuthService.SMS)
        }

    /**
     * LIMIT is the default length used for both the SMS info and the call info when the call state
     * has no descriptor.
     */
    private companion object {
        // Used when the call state carries no call UI descriptor
        private const val LIMIT = 5
    }
}
