/*
 * Drives phone-number verification through a VerificationApi and turns its state callbacks into
 * coroutine results and listener calls. One shared instance comes from getOrCreate, and its init
 * block registers stateListener and resultListener on the api off the calling thread. checkPhone
 * suspends until onStateChanged, which runs synchronized on the instance, either resumes the
 * stored continuation with a state or fails it with an exception mapped from the fail reason.
 * After submitCode, the outcome goes to the first subscribed listener, not to a return value. A 15
 * second timeout job covers both the start and the code check.
 */
package ru.pelraro.authorizationsdk.feature.login.data.phone.model.libverify

import android.content.Context
import auth.phone.model.RateLimit
import res.DomainResIds
import res.StringIds
import app.auth.check.Delays
import app.auth.check.VerifyConfig
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.libverify.VerificationState.SuccessState
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.libverify.VerificationState.WaitCallState
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.libverify.VerificationState.WaitPushState
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase.BlockedPhoneException
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase.NoNetworkException
import ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase.RequestException
import ru.pelraro.authorizationsdk.feature.login.domain.phone.LibverifyPhoneApi
import ru.pelraro.authorizationsdk.feature.login.domain.phone.model.PhoneAuthService
import ru.pelraro.libverify.api.VerificationApi
import ru.pelraro.libverify.api.VerificationApi.FailReason
import ru.pelraro.libverify.api.VerifyRoute
import ru.pelraro.libverify.api.h_2
import ru.pelraro.libverify.api.VerificationParameters
import ru.pelraro.util.log.InternalLogger

class LibverifyHelperImpl private constructor(
    context: Context,
    resources: Resources,
    log: InternalLogger,
    libverifyConfig: VerifyConfig = VerifyConfig()
    ) : LibverifyPhoneApi {

    val logger = log
    /**
     * Replaced on every getOrCreate call, so the most recent caller's config applies to later
     * checkPhone calls.
     */
    private var config = libverifyConfig

    enum class TimeoutCases { START, CHECK }
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * At most one job is live at a time, because startTimeout cancels every stored job before it
     * adds a new one.
     */
    private val timeoutJobs = HashMap<TimeoutCases, Job>()
    /**
     * Set by checkPhone and switched to CALL in handleState when data.c() is non-null.
     * handleCodeSent and the error mapping read it.
     */
    private var service = PhoneAuthService.INITIAL

    /**
     * Only logs whether anyone is listening. Each caller invokes the listener itself right after
     * this.
     */
    private fun notifyListener(listener : ((Result<SuccessState>) -> Unit)?, cause: String){
        if (listener != null){
            logger.d("verification_response send $cause")
        } else {
            logger.d("verification_response no one listening")
        }
    }

    /**
     * Used only for services other than INITIAL. OK, VK and DELIVERY share the PUSH route with
     * INITIAL, and any other value throws.
     */
    private fun toVerifyRoute(service: PhoneAuthService): VerifyRoute {
        return when (service) {
            PhoneAuthService.INITIAL -> VerifyRoute.PUSH
            PhoneAuthService.SMS -> VerifyRoute.SMS
            PhoneAuthService.CALL -> VerifyRoute.CALLUI
            PhoneAuthService.OK -> VerifyRoute.PUSH
            PhoneAuthService.VK -> VerifyRoute.PUSH
            PhoneAuthService.DELIVERY -> VerifyRoute.PUSH
            else -> throw IllegalArgumentException("${service.name} not supported")
        }
    }

    companion object {
        /**
         * The context, resources and logger from the first call stay for the life of the process.
         * Later calls only swap in the new config, under a lock on the class.
         */
        fun getOrCreate(applicationContext : Context, resources: Resources, log: InternalLogger,
                        libverifyConfig: VerifyConfig) : LibverifyHelperImpl = synchronized(LibverifyHelperImpl::class.java){
            if (instance == null)
                instance = LibverifyHelperImpl(applicationContext, resources, log.createLogger("LibverifyHelper"), libverifyConfig)
            val inst = instance!!
            inst.config = libverifyConfig
            inst
        }

        private var instance : LibverifyHelperImpl? = null
    }

    private val api : VerificationApi = h_2.g(context)

    private val mutex = Mutex()

    private fun handleState(data: VerificationApi.s_2, session: String) {
        // Only the WAITING_FOR_SMS_CODE and SUCCEEDED states act here. Every other state is
        // ignored even though its reason is OK.
        when (data.m()){
            VerificationApi.VerificationState.WAITING_FOR_SMS_CODE -> {
                if (data.c() != null) this@LibverifyHelperImpl.service = PhoneAuthService.CALL
                handleCodeSent(data)
            }

            VerificationApi.VerificationState.SUCCEEDED -> {
                // Both timeouts are cancelled before the listener is called, so a late timeout
                // cannot report failure after success.
                cancelTimeouts(listOf(TimeoutCases.CHECK, TimeoutCases.START))
                api.q(sessionId)
                val listener = listeners.values.firstOrNull()
                notifyListener(listener, "success")
                // A null data.n() is passed on as an empty string.
                listener?.invoke(Result.success(SuccessState(data.n() ?: "", session)))
            }

            else -> { }
        }
    }

    private val stateListener = VerificationApi.r_2 { session, data ->
        onStateChanged(resources, session, data)
    }

    /**
     * Forwards a code received through the api to api.k with the current sessionId, the same call
     * submitCode makes.
     */
    private val resultListener: VerificationApi.l_2 = VerificationApi.l_2 { code -> api.k(sessionId, code) }

    /**
     * Insertion-ordered, so every notification (success, timeout or error) reaches only the oldest
     * current subscriber.
     */
    private val listeners = LinkedHashMap<Any, (Result<SuccessState>)->Unit>()

    /**
     * The zip pairs the two arrays by index and drops any extra entries from the longer one. With
     * a duplicate key, the later value wins.
     */
    private val labelMap: Map<String, String> =
        resources.getStringArray(DomainResIds.labelKeys)
            .zip(resources.getStringArray(DomainResIds.labelValues)
            ).toMap()

    init {
        // the verification API is configured off the calling thread
        scope.launch {
            if (config.isDebug){
                h_2.f()
                h_2.q(BaseAuthRequest.debugLogReceiver())
                h_2.s(BaseAuthRequest.debugRequestConfig())
            }

            h_2.k(context)

            api.s(stateListener)
            api.w(resultListener)

            h_2.d(context)

            h_2.o(context, false)
        }
    }

    /**
     * Stays empty until checkPhone or a non-null setSessionId assigns it.
     */
    private var sessionId: String = ""

    /**
     * Holds the one pending checkPhone caller. A new checkPhone overwrites it, and resumeWith or
     * failWith clears it after use.
     */
    private var continuation: CancellableContinuation<VerificationState>? = null

    /**
     * True only between submitCode and the next failWith. Errors while it is false reach only the
     * continuation, not the subscriber.
     */
    private var errorPending = false

    /**
     * A null data.k() gives 0 and false. The timeout is stored in Delays together with the current
     * time, for example 60000 ms for SMS.
     */
    private fun buildResult(data: VerificationApi.s_2, timeout: Long): VerificationState.EnterSmsState {
        val smsState = data.k()
        return VerificationState.EnterSmsState(
                sessionId,
            smsState?.a ?: 0,
            smsState?.b ?: false,
            Delays(Date().time, timeout)
        )
    }

    /**
     * Starting either case cancels all pending jobs, not only the one with the same key.
     */
    private fun startTimeout(timeoutCases : TimeoutCases) {
        synchronized(this@LibverifyHelperImpl)
        {
            for (job in timeoutJobs.values)
                job.cancel()
            timeoutJobs.remove(timeoutCases)
            timeoutJobs[timeoutCases] = scope.launch {
                try {
                    // After 15000 ms without cancellation, the pending checkPhone is cancelled and
                    // the first listener gets a TimeoutException.
                    delay(15 * 1000)
                    logger.d("verification_state timeout active")
                    synchronized(this@LibverifyHelperImpl) {
                        // Cancelling the suspendCancellableCoroutine continuation makes checkPhone
                        // throw CancellationException in its caller.
                        continuation?.apply {
                            cancel()
                            logger.d("verification_response timeout sent on sms + ${continuation != null}")
                        }

                        val listener = listeners.values.firstOrNull()
                        notifyListener(listener, "timeout")
                        listener?.invoke(Result.failure(TimeoutException()))
                    }
                }catch (e: Throwable){
                    logger.d("verification_state timeout canceled ${e is CancellationException}")
                }
            }
        }
    }

    private fun cancelTimeouts(list: List<TimeoutCases>) {
        for (t in list){
            timeoutJobs[t]?.cancel()
        }
    }

    private fun onStateChanged(resources: Resources, session: String, data: VerificationApi.s_2?) {
        logger.d("verification_state ${data?.m()?.name ?: "empty"}")
        logger.d("verification_reason ${data?.j()?.name ?: "empty"}")
        synchronized(this@LibverifyHelperImpl) {
            // A null reason, or null data, ends handling with no state change.
            data?.j() ?: return
            if (data.j() == FailReason.OK) {
                handleState(data, session)
            } else data.m().run {
                // A failure that arrives with the FINAL state is ignored.
                if (this == VerificationApi.VerificationState.FINAL) {
                } else when (data.j()) {
                    FailReason.UNSUPPORTED_NUMBER ->
                        failWith(RequestException.WrongPhoneException(-1, service, data.j().c()))

                    FailReason.INCORRECT_PHONE_NUMBER -> {
                        // If the reason's c() text fully matches the regex from resources, the
                        // number is reported as blocked; otherwise it is reported as a wrong
                        // phone.
                        val regex = Regex(resources.getString(StringIds.blockedPhoneRegex))
                        failWith(
                            if (data.j().c()?.matches(regex) == true)
                                BlockedPhoneException(-1, data.j().c())
                            else RequestException.WrongPhoneException(-1, service, data.j().c())
                        )
                    }
                    FailReason.INCORRECT_SMS_CODE ->
                        failWith(RequestException.WrongCodeException(-1, data.j().c()))

                    // The rate limit carries 15 * 60 * 1000 = 900000 ms.
                    FailReason.RATELIMIT ->
                        failWith(RequestException.RateLimitException(-1, data.j().c(),  RateLimit(0, 15 * 60 * 1000)))

                    FailReason.NETWORK_ERROR ->
                        failWith(NoNetworkException(Exception("fail with ${data.j().name}")))

                    FailReason.GENERAL_ERROR ->
                        failWith(RuntimeException("auth fail with ${data.j().c()}"))

                    FailReason.NO_NETWORK ->
                        failWith(NoNetworkException(Exception("fail with ${data.j().name}")))

                    FailReason.OK ->
                        { }

                    // OK never reaches this branch because of the check above. NO_MORE_ROUTES is
                    // ignored.
                    FailReason.NO_MORE_ROUTES ->
                        { }
                }
            }
        }
    }


    private fun handleCodeSent(data: VerificationApi.s_2) {
        logger.d("verification_state code sent with $service")
        // Only the START timeout is cancelled, so a CHECK timeout from submitCode keeps running.
        cancelTimeouts(listOf(TimeoutCases.START))

        when(service){
            PhoneAuthService.SMS -> {
                resumeWith(buildResult(data, 60000))
            }
            PhoneAuthService.INITIAL -> {
                resumeWith(buildResult(data, 30000))
            }
            PhoneAuthService.CALL -> {
                // The wait is data.f()?.b seconds turned into milliseconds; for example, 20 gives
                // 20000. A null value gives 0.
                resumeWith(WaitCallState(sessionId,
                    Delays(Date().time,
                        (data.f()?.b ?: 0) * 1000L), data.c()))
            }
            else -> {
                resumeWith(
                    WaitPushState(sessionId)
                )
            }
        }
    }

    /**
     * Clearing the continuation prevents a second resume, which would throw, when another state
     * arrives for the same session.
     */
    private fun resumeWith(value :  VerificationState) {
        continuation?.resume(value)
        continuation = null
    }

    private fun failWith(e : Throwable) {
        cancelTimeouts(listOf(TimeoutCases.START, TimeoutCases.CHECK))
        // Only errors that follow submitCode reach the subscriber. The flag is reset either way.
        if (errorPending){
            val listener = listeners.values.firstOrNull()
            notifyListener(listener, "error")
            listener?.invoke(Result.failure(e))
        }
        errorPending = false
        continuation?.resumeWithException(e)
        continuation = null
    }

    override fun setSessionId(sessionId: String?) {
        logger.d("verification_state restoring session ${if (sessionId != null) "saved" else "empty"}")

        // A null id keeps the current session and registers nothing.
        if (sessionId != null){
            this.sessionId = sessionId
            api.g(sessionId, stateListener)
        }

    }

    /**
     * The mutex and the 1 second delay inside it keep successive submits at least one second
     * apart. A fresh CHECK timeout starts before each send.
     */
    override suspend fun submitCode(codeEntered: String) {
        val sessionId = requireNotNull(sessionId)
        mutex.withLock {
            errorPending = true
            startTimeout(TimeoutCases.CHECK)
            logger.d("verification_state code checking")
            delay(1000.milliseconds)
            api.k(sessionId, codeEntered)
        }
    }

    override suspend fun checkPhone(phone: String, service: PhoneAuthService): VerificationState {
        logger.d("verification_state start with $service")
        // Returns only when handleCodeSent resumes the continuation, failWith fails it, or the
        // START timeout cancels it.
        return suspendCancellableCoroutine { continuation ->
            synchronized(this@LibverifyHelperImpl){
                startTimeout(TimeoutCases.START)
                this@LibverifyHelperImpl.continuation = continuation
                this@LibverifyHelperImpl.service = service

                // INITIAL starts without an explicit route. Other services pass the route from
                // toVerifyRoute. isCallUIEnabled is re-evaluated on each call.
                sessionId = when(service) {
                    PhoneAuthService.INITIAL ->
                        api.o(config.libverifyService, phone, null, labelMap,
                            VerificationParameters().setCallUIEnabled(config.isCallUIEnabled.invoke()))
                    else ->
                        api.y(config.libverifyService, phone, null, labelMap,
                            toVerifyRoute(service), VerificationParameters().setCallUIEnabled(config.isCallUIEnabled.invoke()))
                }
            }
        }
    }

    /**
     * Re-subscribing with the same id replaces the function but keeps its original position in the
     * order.
     */
    override fun subscribe(id: Any, func: (Result<SuccessState> ) -> Unit) {
        synchronized(this@LibverifyHelperImpl){
            logger.d("verification_listen listening")
            listeners[id] = func
        }
    }

    override fun unsubscribe(key : Any){
        synchronized(this@LibverifyHelperImpl){
            logger.d("verification_listen remove")
            listeners.remove(key)
        }
    }
}
