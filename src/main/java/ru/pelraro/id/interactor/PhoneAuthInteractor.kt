/*
 * Drives a phone-number sign-in flow as a chain of immutable Step values, each built from the one
 * before it. phoneEntered checks the number and either starts an email code or starts phone
 * verification through libverifyHelper. The code entered or the push confirmation is then resolved
 * through onPhoneVerifyed into Ready, CreateCloud or SelectAccount. The account and email methods
 * turn those steps into Ready through tokenExchanger. Results that libverifyHelper reports
 * asynchronously reach the UI through subscribe, with lock guarding pendingStep and
 * resultCallback.
 */
package ru.pelraro.id.interactor

import logging.Logger
import android.app.Application
import java.io.Serializable
import java.util.concurrent.locks.ReentrantLock
import json.mapper.JsonMapper
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.id.core.BlockedPhoneException
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.NoCookieException
import ru.pelraro.id.core.WrongCodeException
import ru.pelraro.id.core.WrongEmailException
import ru.pelraro.id.core.WrongPhoneException
import ru.pelraro.id.data.api.PhoneAuthService
import ru.pelraro.id.data.api.oko.QuotaApi
import ru.pelraro.id.models.oauth.CheckPhoneCodeResponse
import ru.pelraro.id.models.oauth.CreadentialHolder
import ru.pelraro.id.models.oauth.EmailResponse
import ru.pelraro.id.models.oauth.FacebookResponse
import ru.pelraro.id.models.oauth.PhoneToEmail
import ru.pelraro.id.models.oauth.SendEmailCodeStatus
import ru.pelraro.id.models.oauth.SendSmsStatus
import ru.pelraro.id.models.oauth.TestUser
import ru.pelraro.id.models.oauth.UserInfo
import ru.pelraro.id.models.oauth.WaitCallStatus

class PhoneAuthInteractor(
        private val phoneService: PhoneAuthService,
        private val tokenExchanger: AuthReadyInteractor,
        internal val currentStep: Step,
        private val libverifyHelper: LibverifyHelper,
        private val isGdpr: () -> Boolean,
        private val backScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    ) {
    /**
     * Holds a successful asynchronous result that arrived while no callback was set; subscribe
     * delivers it but never clears it, so each later subscribe gets the same step again.
     */
    internal var pendingStep: Step? = null
    /**
     * Receives asynchronous verification results. It is cleared by phoneEntered and by the Success
     * branch of buildCheckPhoneStep, so later results are parked in pendingStep until subscribe
     * sets it again.
     */
    internal var resultCallback : ((Result<Step>) -> Unit)? = null
    /**
     * Guards pendingStep and resultCallback, which are read and written from libverifyHelper's
     * listener, from backScope and from subscribe.
     */
    private val lock = ReentrantLock()

    init {
        // Receives verification outcomes pushed by libverifyHelper, for example after enterSmsCode
        // or a call or push confirmation.
        libverifyHelper.addListener(this) { result ->
            lock.withLock {
                // currentStep is a val, so an interactor built for any other step ignores every
                // result for its whole lifetime.
                if (currentStep !is Step.CheckPhoneCode) {
                    return@addListener
                }
                if (result.isSuccess) {
                    // The network calls in onPhoneVerifyed run on backScope rather than inside the
                    // listener. The lock is taken again only to hand over the result.
                    backScope.launch {
                        // A successful result is expected to carry AuthState2.Success, which holds
                        // the token and session that onPhoneVerifyed needs.
                        val successResult = result.getOrThrow() as LibverifyHelper.AuthState2.Success
                        // Failures thrown by onPhoneVerifyed are captured as a Result, so they
                        // reach the callback instead of escaping the coroutine.
                        val newStep = runCatching {
                            onPhoneVerifyed(
                                currentStep.phone,
                                currentStep.phoneInfo,
                                currentStep.cookie,
                                successResult.token,
                                successResult.session
                            )
                        }
                        // Taking the lock here pairs with subscribe. A result either finds the
                        // callback already set or is stored before subscribe looks at pendingStep,
                        // so no success falls between the two.
                        lock.withLock {
                            val callback = resultCallback
                            if (callback != null) {
                                callback(newStep)
                            } else {
                                // keep the step until someone subscribes
                                newStep.onSuccess { pendingStep = it }
                            }
                        }
                    }
                } else {
                    Logger.d(
                        "verification_state",
                        "error in interactor ${result.exceptionOrNull()?.javaClass?.simpleName}"
                    )
                    // Failures go straight to the callback, if there is one, and are not stored.
                    // exceptionOrNull is non-null here because this branch runs only when result
                    // is not a success.
                    resultCallback?.invoke(Result.failure(result.exceptionOrNull()!!))
                }
            }
        }
    }

    fun stopVerification() {
        libverifyHelper.signOut()
    }

    fun startVerification() {
        libverifyHelper.removeListener(this)
    }
    suspend fun createCloud(): Step.Ready {
        // check throws IllegalStateException unless this interactor was built with a SelectAccount
        // step.
        check(currentStep is Step.SelectAccount)
        val authResp = phoneService.getPhoneAuth(
            currentStep.phoneInfo.token,
            currentStep.cookie,
            isGdpr()
        )
        return Step.Ready(
            currentStep.cookie,
            currentStep.phone,
            currentStep.phoneInfo,
            tokenExchanger.fetchCredentials(authResp)
        )
    }

    /**
     * Unlike the overload above, this one does not depend on currentStep. It takes everything from
     * the CreateCloud step passed in, which is the step onPhoneVerifyed returns when the account
     * has no phone.
     */
    suspend fun createCloud(previous: Step.CreateCloud): Step.Ready {
        val authResp = phoneService.getPhoneAuth(
            previous.userInfo.token,
            previous.cookie,
            isGdpr()
        )
        return Step.Ready(
            previous.cookie,
            previous.phone,
            previous.userInfo,
            tokenExchanger.fetchCredentials(authResp)
        )
    }

    /**
     * A false result from checkEmailCode becomes WrongCodeException. On success, email auth is
     * fetched and exchanged for credentials in a single Ready step.
     */
    suspend fun emailCodeEntered(codeEntered: String): Step {
        require(currentStep is Step.CheckEmailCode)
        val completed = phoneService.checkEmailCode(
            currentStep.phoneInfo.token,
            codeEntered,
            currentStep.cookie
        )
        if (!completed) {
            throw WrongCodeException(0)
        }
        return Step.Ready(
            currentStep.cookie,
            currentStep.phone,
            currentStep.phoneInfo,
            tokenExchanger.fetchCredentials(
                phoneService.getEmailAuth(currentStep.phoneInfo.token, currentStep.cookie)
            )
        )
    }

    suspend fun emailSelected(emailResponse: EmailResponse): Step {
        require(currentStep is Step.SelectAccount)
        // Accounts with two-factor auth skip the email code and return GotoEmailAuth, wrapping the
        // current SelectAccount step.
        if (emailResponse.has2fa) {
            return Step.GotoEmailAuth(currentStep)
        }
        // The chosen id must appear in the emails returned by the phone-code check; if it does
        // not, the lookup throws.
        val email = currentStep.checkPhoneCode.emails
            .firstOrNull { it.id == emailResponse.id }
            ?: throw IllegalAccessException("there is no id ${emailResponse.id} in ${currentStep.checkPhoneCode}")
        return Step.CheckEmailCode(
            currentStep.cookie,
            currentStep.phone,
            email.id,
            currentStep.phoneInfo,
            phoneService.sendEmailCode(email.id, currentStep.phoneInfo.token, currentStep.cookie)
        )
    }

    /**
     * Email auth here is requested with the Facebook response's masked email, unlike
     * emailCodeEntered, which sends only the token and cookie.
     */
    suspend fun facebookAccountSelected(facebookResponse: FacebookResponse): Step {
        require(currentStep is Step.SelectAccount)
        return Step.Ready(
            currentStep.cookie,
            currentStep.phone,
            currentStep.phoneInfo,
            tokenExchanger.fetchCredentials(phoneService.getEmailAuth(
                currentStep.phoneInfo.token,
                currentStep.cookie,
                facebookResponse.maskedEmail
            ))
        )
    }

    internal suspend fun onPhoneVerifyed(
        phone: String,
        phoneInfo: UserInfo,
        cookie: Cookie,
        token: String,
        session: String
    ): Step {
        // This runs before the branch is chosen, so it happens on every path. Its response is kept
        // only in SelectAccount.
        val checkPhoneCode = phoneService.checkPhoneCodeLibverify(
            phoneInfo.token,
            cookie,
            token,
            session
        )

        // Example: case OneToZero with hasPhone gives Ready, with no phone gives CreateCloud, and
        // OneToOne or OneToMany gives SelectAccount whatever hasPhone is. Any other case throws.
        return when {
            phoneInfo.case == PhoneToEmail.OneToZero &&
                phoneInfo.hasPhone ->
            {
                val authResp = phoneService.getPhoneAuth(
                    phoneInfo.token,
                    cookie,
                    isGdpr()
                )
                Step.Ready(
                    cookie,
                    phone,
                    phoneInfo,
                    tokenExchanger.fetchCredentials(authResp)
                )
            }
            phoneInfo.case == PhoneToEmail.OneToZero && !phoneInfo.hasPhone ->
                Step.CreateCloud(
                    cookie,
                    phone,
                    phoneInfo
                )

            phoneInfo.case == PhoneToEmail.OneToOne ||
                phoneInfo.case == PhoneToEmail.OneToMany ->
                Step.SelectAccount(
                    cookie,
                    phone,
                    checkPhoneCode,
                    phoneInfo
                )
            else -> throw IllegalArgumentException("wrong step $currentStep")
        }
    }

    /**
     * Under the lock, a parked pendingStep is delivered at once and the callback is not stored.
     * Otherwise the callback is kept for later results.
     */
    fun subscribe(func: (Result<Step>) -> Unit) {
        lock.withLock {
            pendingStep?.let {
                func(Result.success(it))
            } ?: let {
                resultCallback = func
            }
        }
    }

    /**
     * This only passes the code to libverifyHelper and returns the unchanged step. The outcome
     * arrives later through the listener and the subscribe callback.
     */
    fun enterSmsCode(codeEntered: String) : Step {
        require(currentStep is Step.CheckPhoneCode)
        libverifyHelper.checkCode(codeEntered)
        return currentStep
    }

    suspend fun resendCode(step: Step.CheckPhoneCode, service: Service): Step {
        // SMS and CALL ask libverifyHelper for that channel directly. Every other Service goes
        // through pushSend, which starts with INITIAL.
        val libverifyStatus = when(service) {
            Service.SMS,
            Service.CALL ->
                libverifyHelper.startVerification2(step.phone, service)
            else ->
                pushSend(step.phone)
        }
        // The step's current SendSmsStatus is passed on as lastSendSms, which the WaitPush branch
        // requires and the WaitCall branch can reuse.
        return buildCheckPhoneStep(step, step.phone, step.cookie, step.phoneInfo, libverifyStatus, step.sendSmsStatus)
    }

    suspend fun requestEmailCode(emailId: Int, phoneInfo: UserInfo, cookie: Cookie, service: Service): SendEmailCodeStatus {
        return phoneService.sendEmailCode(emailId, phoneInfo.token, cookie)
    }

    /**
     * A null sessionId is logged as "empty" but still passed to libverifyHelper unchanged.
     */
    fun restoreSession(sessionId: String?) {
        Logger.d("verification_restore", sessionId ?: "empty")
        libverifyHelper.restoreSession(sessionId)
    }

    suspend fun phoneEntered(phone: String, testUser: TestUser? = null, forceSms: Boolean = false): Step {
        // Clears any earlier subscriber, so asynchronous results for this new attempt are parked
        // in pendingStep until subscribe is called again.
        resultCallback = null
        // A missing cookie ends the flow before the phone is checked.
        val cookie = phoneService.getCookies() ?: throw NoCookieException()

        // A test user is exchanged for a token first, and that token goes to checkPhone. Without a
        // test user, null is passed.
        val testToken = testUser?.let { phoneService.prepareTestUser(it).token }
        val phoneCheckResponse = phoneService.checkPhone(phone, cookie, testToken)
        return when {
            // The email code is tried only for OneToOne accounts with no phone and no two-factor
            // auth, and only when forceSms is false. Every other combination starts phone
            // verification.
            phoneCheckResponse.case == PhoneToEmail.OneToOne &&
                !phoneCheckResponse.hasPhone && !forceSms && !phoneCheckResponse.has2fa -> {
                try {
                    val sendEmailStatus = phoneService.sendEmailCode(0, phoneCheckResponse.token, cookie)
                    Step.CheckEmailCode(cookie, phone, -1, phoneCheckResponse, sendEmailStatus)
                } catch (e: WrongEmailException) {
                    // fall back to phone verification
                    buildCheckPhoneStep(null, phone, cookie, phoneCheckResponse, pushSend(phone))
                }
            }
            else -> {
                // тут нужно запустить либверифай
                buildCheckPhoneStep(null, phone, cookie, phoneCheckResponse, pushSend(phone))
            }
        }
    }

    suspend fun phoneSelected(step: Step.SelectAccount): Step {
        val authResp = phoneService.getPhoneAuth(
            step.phoneInfo.token,
            step.cookie,
            isGdpr()
        )
        return Step.Ready(
            step.cookie,
            step.phone,
            step.phoneInfo,
            tokenExchanger.fetchCredentials(authResp)
        )
    }

    /**
     * The first attempt uses INITIAL and falls back to SMS on WrongPhoneException.
     * BlockedPhoneException is rethrown unchanged, so a blocked number never gets the SMS retry.
     */
    private suspend fun pushSend(phone: String): LibverifyHelper.AuthState2 {
        return try {
            libverifyHelper.startVerification2(phone, Service.INITIAL)
        } catch (e: WrongPhoneException) {
            libverifyHelper.startVerification2(phone, Service.SMS)
        } catch (e: BlockedPhoneException) {
            throw e
        }
    }

    private suspend fun buildCheckPhoneStep(step: Step.CheckPhoneCode?, phone: String, cookie: Cookie, phoneCheckResponse: UserInfo, libverifyStatus: LibverifyHelper.AuthState2, lastSendSms: SendSmsStatus? = null): Step {
        // Maps the libverify state to a step. EnterSms takes code length, format and delay from
        // the state and keeps any earlier waitCall. Success is resolved at once through
        // onPhoneVerifyed instead of through the listener.
        return when(libverifyStatus) {
            is LibverifyHelper.AuthState2.EnterSms ->
                Step.CheckPhoneCode(
                    cookie,
                    libverifyStatus.session,
                    phone,
                    phoneCheckResponse,
                    SendSmsStatus(
                        libverifyStatus.length,
                        libverifyStatus.isNumeric,
                        libverifyStatus.smsDelay
                    ),
                    step?.waitCall,
                    Service.SMS
                )
            is LibverifyHelper.AuthState2.Success -> {
                // The result is returned directly, so any subscriber is dropped and later listener
                // results are parked in pendingStep.
                resultCallback = null
                onPhoneVerifyed(
                    phone,
                    phoneCheckResponse,
                    cookie,
                    libverifyStatus.token,
                    libverifyStatus.session
                )
            }

            is LibverifyHelper.AuthState2.WaitPush -> {
                // lastSendSms must be non-null here. resendCode passes the current step's status,
                // while phoneEntered passes none.
                Step.CheckPhoneCode(
                    cookie,
                    libverifyStatus.session,
                    phone,
                    phoneCheckResponse,
                    lastSendSms!!,
                    step?.waitCall,
                    Service.VK
                )
            }
            is LibverifyHelper.AuthState2.WaitCall -> {
                // With a descriptor, the SMS and call settings both take their length from the
                // descriptor and the state's delay, and the SMS code is numeric.
                libverifyStatus.callUIDescriptor?.let {
                    Step.CheckPhoneCode(
                        cookie,
                        libverifyStatus.session,
                        phone,
                        phoneCheckResponse,
                        SendSmsStatus(
                            it.b(),
                            true,
                            libverifyStatus.delay
                        ),
                        WaitCallStatus(
                            it.b(),
                            libverifyStatus.delay
                        ),
                        Service.CALL
                    )
                } ?: run {
                    // Without a descriptor, SMS settings come from lastSendSms when present and
                    // otherwise follow the call settings; the call code length is fixed at 5.
                    Step.CheckPhoneCode(
                        cookie,
                        libverifyStatus.session,
                        phone,
                        phoneCheckResponse,
                        SendSmsStatus(
                            lastSendSms?.codeLength ?: 5,
                            lastSendSms?.isNumeric ?: true,
                            lastSendSms?.smsDelay ?: libverifyStatus.delay
                        ),
                        WaitCallStatus(
                            5,
                            libverifyStatus.delay
                        ),
                        Service.CALL
                    )
                }
            }
        }
    }

    /**
     * Builds the interactor with a new PhoneAuthService, the shared AuthReadyInteractor,
     * libverifyHelper from getOrCreate and the default IO backScope. The GDPR flag is read through
     * MailId.config each time it is called.
     */
    companion object Factory2 {

        fun create(
            application: Application,
            step: Step
        ): PhoneAuthInteractor {
            return PhoneAuthInteractor(
                PhoneAuthService(QuotaApi, JsonMapper),
                AuthReadyInteractor.instance,
                step,
                LibverifyHelper.getOrCreate(application),
                MailId.config.gdprCheckValue
            )
        }
    }

    /**
     * Every Step subclass except EnterPhone holds a Cookie, directly or through SelectAccount, so
     * Cookie must be Serializable for those steps to serialize.
     */
    data class Cookie(
        val data: String,
        val actToken: String
    ): Serializable

    /**
     * Each subclass is a snapshot that carries everything the next method needs, so methods take a
     * step rather than keeping mutable flow state.
     */
    sealed class Step : Serializable {
        /**
         * emailId is -1 when phoneEntered sends the code directly; emailSelected stores the chosen
         * email's id.
         */
        data class CheckEmailCode(
            val cookie: Cookie,
            val phone: String,
            val emailId: Int,
            val phoneInfo: UserInfo,
            val sendEmailResponse: SendEmailCodeStatus
        ): Step(), Serializable

        object EnterPhone : Step(), Serializable

        /**
         * service records the channel in use: SMS, VK for a push wait, or CALL. waitCall is set
         * for call verification and can be carried over from an earlier step.
         */
        data class CheckPhoneCode(
            val cookie: Cookie,
            val libverifySession: String,
            val phone: String,
            val phoneInfo: UserInfo,
            val sendSmsStatus: SendSmsStatus,
            val waitCall: WaitCallStatus?,
            val service: Service
        ) : Step(), Serializable

        /**
         * checkPhoneCode carries the emails that emailSelected searches by id.
         */
        data class SelectAccount(
            val cookie: Cookie,
            val phone: String,
            val checkPhoneCode: CheckPhoneCodeResponse,
            val phoneInfo: UserInfo
        ) : Step(), Serializable

        data class GotoEmailAuth(val selectAccount: SelectAccount) : Step(), Serializable

        data class CreateCloud(
            val cookie: Cookie,
            val phone: String,
            val userInfo: UserInfo
        ) : Step(), Serializable

        data class Ready(
            val cookie: Cookie,
            val phone: String,
            val userInfo: UserInfo,
            val authResp: CreadentialHolder
        ) : Step(), Serializable
    }

    /**
     * resendCode treats SMS and CALL specially. Every other value, VK included, goes through
     * pushSend.
     */
    enum class Service: Serializable {
        VK,
        OK,
        DELIVERY,
        CALL,
        SMS,
        EMAIL,
        INITIAL
    }
}
