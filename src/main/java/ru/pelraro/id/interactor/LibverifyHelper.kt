/*
 * Drives phone verification through VerificationApi as one shared instance obtained from
 * getOrCreate. startVerification2 starts a session and suspends until the callback registered in
 * init reports a code-sent state, a failure, or a 15-second timeout. handleStateUpdate sends each
 * callback either to handleState, which resumes the waiting caller or notifies a listener on
 * success, or to failWith, which maps the reason to an exception. checkCode submits a code, and
 * its outcome reaches only the earliest registered listener. The continuation, session, service,
 * listeners, checkPending and timeout jobs are shared by callers, IO timeout coroutines and
 * callbacks, and the methods that change them first take the instance lock.
 */
package ru.pelraro.id.interactor

import android.app.Application
import android.content.Context
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.LoggerFacade
import resources.ResourceArrays
import app.res.ids2.ResourceIds
import ru.pelraro.id.core.BlockedPhoneException
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.NoNetworkException
import ru.pelraro.id.core.RateLimitException
import ru.pelraro.id.core.WrongCodeException
import ru.pelraro.id.core.WrongPhoneException
import ru.pelraro.id.models.oauth.Ratelimit
import ru.pelraro.id.ui.widgets.recycler.Delay
import ru.pelraro.libverify.api.VerificationApi
import ru.pelraro.libverify.api.VerifyRoute
import ru.pelraro.libverify.api.h_2
import ru.pelraro.libverify.api.VerificationParameters

class LibverifyHelper private constructor(application: Application) {

    companion object {
        /**
         * Assigned only by getOrCreate under the class lock and never cleared.
         */
        private var instance: LibverifyHelper? = null
        fun onMessageReceived(context: Context, from: String?, data: Map<String, String>?) {
            LoggerFacade.debug("verification_push", "message received")
            h_2.e(context, from, data ?: emptyMap())
        }

        fun onTokenReceived(context: Context) {
            LoggerFacade.debug("verification_push", "token received")
            h_2.l(context)
        }

        /**
         * The first Application passed wins; later calls return the existing instance and ignore
         * their argument.
         */
        fun getOrCreate(application: Application): LibverifyHelper =
            synchronized(LibverifyHelper::class.java) {
                if (instance == null) {
                    instance = LibverifyHelper(application)
                }
                instance!!
            }

        /**
         * Runs for every callback from sessionListener. A missing descriptor or reason is only
         * logged, and reason OK goes to handleState. Any other reason becomes an exception for
         * failWith, unless m() is FINAL, in which case it is dropped.
         */
        private fun handleStateUpdate(
            helper: LibverifyHelper,
            application: Application,
            session: String,
            descriptor: VerificationApi.s_2?
        ) {
            LoggerFacade.debug("verification_state", descriptor?.m()?.name ?: "empty")
            LoggerFacade.debug("verification_reason", descriptor?.j()?.name ?: "empty")

            synchronized(helper) {
                // Past this check, descriptor is smart-cast to non-null for the rest of the block.
                if (descriptor?.j() == null) return
                if (descriptor.j() == VerificationApi.FailReason.OK) {
                    helper.handleState(descriptor, session)
                    return
                }
                if (descriptor.m() == VerificationApi.VerificationState.FINAL) return

                when (val reason = descriptor.j()) {
                    // The Ratelimit carries sessionTimeout, 15 * 60 * 1000 = 900000 ms, rather
                    // than a value from the descriptor.
                    VerificationApi.FailReason.RATELIMIT -> helper.failWith(RateLimitException(-1, descriptor.j().c(), Ratelimit(0, helper.sessionTimeout)))
                    VerificationApi.FailReason.UNSUPPORTED_NUMBER -> helper.failWith(WrongPhoneException(-1, helper.service, descriptor.j().c()))
                    VerificationApi.FailReason.INCORRECT_PHONE_NUMBER -> {
                        helper.failWith(
                            if (descriptor.j().c()?.matches(application.resources.getString(ResourceIds.blockedPhonePattern).toRegex()) == true) {
                                BlockedPhoneException(-1, descriptor.j().c())
                            } else {
                                WrongPhoneException(-1, helper.service, descriptor.j().c())
                            }
                        )
                    }
                    VerificationApi.FailReason.INCORRECT_SMS_CODE -> {
                        helper.failWith(WrongCodeException(-1, descriptor.j().c()))
                    }
                    VerificationApi.FailReason.GENERAL_ERROR -> helper.failWith(RuntimeException("auth fail with ${reason.c()}"))
                    VerificationApi.FailReason.NETWORK_ERROR, VerificationApi.FailReason.NO_NETWORK -> helper.failWith(NoNetworkException(Exception("fail with ${reason.name}")))
                    // Listed so the when is exhaustive: OK already returned above, and
                    // NO_MORE_ROUTES is ignored here.
                    VerificationApi.FailReason.OK, VerificationApi.FailReason.NO_MORE_ROUTES -> {
                    }
                }
            }
        }

        /**
         * Uses the helper's current session, so it applies to whichever session was last started
         * or restored.
         */
        private fun resendCode(helper: LibverifyHelper, it: String) {
            helper.api.k(helper.session, it)
        }
    }

    private val api: VerificationApi = h_2.g(application)
    private val sessionTimeout = 15 * 60 * 1000L
    /**
     * Bound to this instance; passed to api.s in init and to api.g by restoreSession.
     */
    private val sessionListener = VerificationApi.r_2 { sessionId, descriptor -> handleStateUpdate(this, application, sessionId, descriptor) }
    private val resendListener = VerificationApi.l_2 { resendCode(this, it) }
    /**
     * Insertion-ordered, and every notification goes only to the first value, so a later listener
     * hears nothing while an earlier one stays registered.
     */
    private val listeners = linkedMapOf<Any, (Result<AuthState2.Success>) -> Unit>()
    /**
     * Set by checkCode and cleared only by failWith; while it is true, failures reach a listener
     * as well as the continuation.
     */
    private var checkPending = false
    private var session: String
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * The suspended startVerification2 caller. sendState and failWith clear it after resuming, so
     * a later callback cannot resume it twice.
     */
    private var continuation: CancellableContinuation<AuthState2>? = null

    /**
     * Success reaches listeners from handleState; the other states resume startVerification2
     * through handleCodeSent.
     */
    sealed class AuthState2 {
        data class Success(val token: String, val session: String) : AuthState2()
        data class EnterSms(
            val session: String,
            val length: Int,
            val isNumeric: Boolean,
            val smsDelay: Delay
        ) : AuthState2()

        data class WaitCall(
            val session: String,
            val delay: Delay,
            val callUIDescriptor: VerificationApi.c_2?
        ) : AuthState2()

        data class WaitPush(val session: String) : AuthState2()
    }

    private val resourceMap: Map<String, String>

    init {
        val phrases = application.resources.getStringArray(ResourceArrays.phrases)
        val translations = application.resources.getStringArray(ResourceArrays.translations)
        // zip stops at the shorter array, and toMap keeps the last translation for a repeated
        // phrase.
        resourceMap = phrases.zip(translations).toMap()
        if (MailId.isDebug) {
            h_2.f()
            h_2.q(LibverifyConfig.debugEndpoint())
            h_2.s(LibverifyConfig.debugParams())
        }

        h_2.k(application)
        api.s(sessionListener)
        api.w(resendListener)
        h_2.d(application)
        h_2.o(application, false)
        session = ""
    }

    /**
     * Set by startVerification2, and switched to CALL by handleState when c() is non-null; it
     * decides which state handleCodeSent builds.
     */
    private var service = PhoneAuthInteractor.Service.INITIAL
    /**
     * Holds at most one job per case; restartTimeout replaces an entry, while cancelTimeouts
     * cancels without removing.
     */
    private val timeoutJobs = hashMapOf<TimeoutCases, Job>()

    enum class TimeoutCases {
        START,
        CHECK
    }

    /**
     * Length and numeric flag come from k(), defaulting to 0 and false when it is null; the Delay
     * starts now and lasts timeout ms.
     */
    private fun buildSmsState(
        stateDescriptor: VerificationApi.s_2,
        timeout: Long
    ) = AuthState2.EnterSms(
        session,
        stateDescriptor.k()?.a ?: 0,
        stateDescriptor.k()?.b ?: false,
        Delay(Date().time, timeout)
    )

    private fun restartTimeout(
        timeoutCases: TimeoutCases
    ) = synchronized(this) {
        // Cancelling every job first means a new CHECK timeout also stops a pending START one, so
        // at most one timeout is live.
        timeoutJobs.values.forEach { it.cancel() }
        timeoutJobs.remove(timeoutCases)
        timeoutJobs[timeoutCases] = scope.launch {
            try {
                // If the job is cancelled during this delay, a CancellationException is thrown,
                // and the catch below only logs it.
                delay(15000)
                LoggerFacade.debug("verification_state", "timeout active")
                synchronized(this@LibverifyHelper) {
                    // Cancelling the continuation makes the suspended startVerification2 call
                    // throw CancellationException to its caller.
                    continuation?.run {
                        cancel()
                        LoggerFacade.debug("verification_response", "timeout sent on sms + ${continuation != null}")
                    }
                    // apply returns the listener unchanged after logging, so invoke runs only when
                    // one exists.
                    listeners.values.firstOrNull().apply { notifyListeners(this, "timeout") }
                        ?.invoke(Result.failure(TimeoutException()))
                }
            } catch (t: Throwable) {
                LoggerFacade.debug("verification_state", "timeout canceled ${t is CancellationException}")
            }
        }
    }

    private fun cancelTimeouts(timeoutCases: List<TimeoutCases>) {
        timeoutCases.forEach {
            timeoutJobs[it]?.cancel()
        }
    }

    private fun handleCodeSent(stateDescriptor: VerificationApi.s_2) {
        LoggerFacade.debug("verification_state", "code sent with ${service}")
        // Only START is cancelled; a CHECK timeout from checkCode keeps running.
        cancelTimeouts(listOf(TimeoutCases.START))
        // SMS waits 60000 ms and INITIAL waits 30000 ms. CALL reads f()?.b as seconds, so a
        // missing value gives 30 * 1000 = 30000 ms. Any other service, such as OK, VK or DELIVERY,
        // yields WaitPush.
        when (service) {
            PhoneAuthInteractor.Service.SMS -> {
                sendState(buildSmsState(stateDescriptor, 60000))
            }
            PhoneAuthInteractor.Service.CALL -> {
                sendState(
                    AuthState2.WaitCall(
                        session = session,
                        delay = Delay(
                            Date().time,
                            (stateDescriptor.f()?.b ?: 30L) * 1000
                        ),
                        callUIDescriptor = stateDescriptor.c()
                    )
                )
            }
            PhoneAuthInteractor.Service.INITIAL -> {
                sendState(buildSmsState(stateDescriptor, 30000))
            }
            else -> sendState(AuthState2.WaitPush(session))
        }
    }

    private fun sendState(success: AuthState2) {
        // Does nothing when no caller is waiting, for example on a callback after restoreSession
        // with no start pending.
        continuation?.resume(success)
        continuation = null
    }

    private fun failWith(throwable: Throwable) {
        cancelTimeouts(listOf(TimeoutCases.START, TimeoutCases.CHECK))
        // A failure during start reaches only the continuation; listeners hear failures only after
        // checkCode.
        if (checkPending) {
            listeners.values.firstOrNull().apply {
                notifyListeners(this, "error")
            }?.run {
                invoke(Result.failure(throwable))
            }
        }
        checkPending = false
        continuation?.resumeWithException(throwable)
        continuation = null
    }

    private fun notifyListeners(
        value: ((Result<AuthState2.Success>) -> Unit)?,
        reason: String
    ) {
        if (value != null) {
            LoggerFacade.debug("verification_response", "send $reason")
        } else {
            LoggerFacade.debug("verification_response", "no one listening")
        }
    }

    /**
     * INITIAL never reaches this from startVerification2, which sends it through api.o. Any
     * service other than the six listed throws IllegalArgumentException, which escapes
     * startVerification2.
     */
    private fun toVerifyRoute(service: PhoneAuthInteractor.Service) = when (service) {
        PhoneAuthInteractor.Service.INITIAL -> VerifyRoute.PUSH
        PhoneAuthInteractor.Service.SMS -> VerifyRoute.SMS
        PhoneAuthInteractor.Service.CALL -> VerifyRoute.CALLUI
        PhoneAuthInteractor.Service.OK -> VerifyRoute.PUSH
        PhoneAuthInteractor.Service.VK -> VerifyRoute.PUSH
        PhoneAuthInteractor.Service.DELIVERY -> VerifyRoute.PUSH
        else -> throw IllegalArgumentException("${service.name} not supported")
    }

    /**
     * The session argument is the callback's id and goes into Success, while api.q is given the
     * stored this.session.
     */
    private fun handleState(stateDescriptor: VerificationApi.s_2, session: String) {
        when (stateDescriptor.m()) {
            VerificationApi.VerificationState.WAITING_FOR_SMS_CODE -> {
                // A non-null c() turns the SMS-code wait into a call wait, whatever service was
                // requested.
                if (stateDescriptor.c() != null) {
                    service = PhoneAuthInteractor.Service.CALL
                }
                handleCodeSent(stateDescriptor)
            }
            VerificationApi.VerificationState.SUCCEEDED -> {
                cancelTimeouts(listOf(TimeoutCases.CHECK, TimeoutCases.START))
                api.q(this.session)
                listeners.values.firstOrNull().apply {
                    notifyListeners(this, "success")
                }?.invoke(
                    Result.success(
                        AuthState2.Success(stateDescriptor.n() ?: "", session)
                    )
                )
            }
            else -> {
            }
        }
    }

    /**
     * Suspends until handleCodeSent resumes with a state, failWith resumes with an exception, or
     * the START timeout cancels after 15 s. The timeout is armed before the api call, so a slow
     * call counts toward it.
     */
    suspend fun startVerification2(
        phone: String,
        service: PhoneAuthInteractor.Service
    ) = suspendCancellableCoroutine<AuthState2> { impl ->
        LoggerFacade.debug("verification_state", "start with $service")
        synchronized(this) {
            restartTimeout(TimeoutCases.START)
            continuation = impl
            this.service = service
            // The returned value becomes the current session, which checkCode, resendCode and
            // SUCCEEDED handling use.
            session = when (service) {
                PhoneAuthInteractor.Service.INITIAL -> {
                    api.o(
                        MailId.config.getVerificationService(),
                        phone,
                        null,
                        resourceMap,
                        VerificationParameters().setCallUIEnabled(MailId.config.getVerificationFlag().invoke())
                    )
                }
                else -> {
                    api.y(
                        MailId.config.getVerificationService(),
                        phone,
                        null,
                        resourceMap,
                        toVerifyRoute(service),
                        VerificationParameters().setCallUIEnabled(MailId.config.getVerificationFlag().invoke())
                    )
                }
            }
        }
    }

    @Throws(InterruptedException::class)
    fun checkCode(codeEntered: String) {
        val session = requireNotNull(session)

        // Sleeps about a second while holding the instance lock, so callbacks and timeouts that
        // need the lock wait too, and a caller on the main thread stalls for that long.
        synchronized(this) {
            checkPending = true
            // Restarting CHECK also cancels any START timeout still pending.
            restartTimeout(TimeoutCases.CHECK)
            LoggerFacade.debug("verification_state", "code checking")
            // Brief pause before submitting the code
            Thread.sleep(1000)
            api.k(session, codeEntered)
        }
    }

    /**
     * Re-adding an existing id replaces its callback but keeps its original position, since a
     * LinkedHashMap keeps insertion order on re-put.
     */
    fun addListener(id: Any, func: ((Result<AuthState2.Success>) -> Unit)) =
        synchronized(this) {
            LoggerFacade.debug("verification_listen", "listening")
            listeners[id] = func
        }

    /**
     * Removes by the interactor itself as key, so it matches only an entry added with that object
     * as id.
     */
    fun removeListener(phoneAuthInteractor: PhoneAuthInteractor) {
        synchronized(this) {
            LoggerFacade.debug("verification_listen", "remove")
            listeners.remove(phoneAuthInteractor)
        }
    }

    /**
     * A null id does nothing. Otherwise the id becomes the current session under the lock, and
     * then, outside the lock, sessionListener is passed to api.g with it.
     */
    fun restoreSession(sessionId: String?) {
        LoggerFacade.debug("verification_state", "restoring session ${if (sessionId != null) "saved" else "empty"}")
        sessionId?.run {
            synchronized(this@LibverifyHelper) {
                session = this
            }
            api.g(this, sessionListener)
        }
    }

    fun signOut() {
        LoggerFacade.debug("verification_state", "signout")
        api.x(false)
    }
}
