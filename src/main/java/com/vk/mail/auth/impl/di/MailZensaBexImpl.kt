/*
 * Validates a login on the IO dispatcher and turns each outcome into a MailAuthResult or an auth
 * activity launch. Outcomes are published through one buffered shared flow. launch must run with
 * an activity first: it registers the result contract and stores the launcher, and without it
 * launchAuth only logs a warning. Activity results reach the flow from authScope in onResult,
 * while validation results are mapped and emitted on the main dispatcher in emitResult.
 * DelegateLifecycleObserver nulls the launcher when that activity is destroyed.
 */
package com.vk.mail.auth.impl.di

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import ru.pelraro.util.log.Logger
import app.mail.analytics.DebugStatsEventTracker
import app.mail.analytics.LoggingEventTracker
import app.mail.analytics.MailAuthAnalyticsTracker
import app.mail.login.LoginUseCaseFactory
import app.mail.login.MailLoginResult
import app.mail.login.MailRedirectResolver
import app.mail.reporting.AnalyticsReporter
import app.mail.tracking.CompositeEventTracker
import com.vk.core.util.coreLazy
import com.vk.mail.auth.MailAuthFlowType
import com.vk.mail.auth.api.MailAuthFacade
import com.vk.mail.auth.api.config.model.MailAuthLoginConfig
import com.vk.mail.auth.impl.core.ui.mvvm.source.createBufferedFlow
import com.vk.mail.auth.impl.feature.activity.ActivityResultMapper
import com.vk.mail.auth.impl.feature.activity.MailAuthResultContract
import com.vk.registration.funnels.FunnelStatTracker
import mail.auth.analytics2.MailAuthAnalytics
import mail.auth.config.MailAuthConfigProvider
import mail.auth.analytics.MailAuthFunnelTracker
import mailauth.flow.MailAuthParams
import mailauth.flow.MailAuthResult
import mailauth.flow.ServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MailZensaBexImpl(
    private val tracker: FunnelStatTracker,
    validateAccountByLoginFactory: LoginUseCaseFactory,
    private val baseLogger: Logger,
    private val resultMapper: ActivityResultMapper,
    internal val mailAuthTypeMapper: MailRedirectResolver,
    private val ioDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val authScope: CoroutineScope,
    private val mailAuthConfigProvider: MailAuthConfigProvider,
    private val deviceIdProvider: () -> String,
) : MailAuthFacade {

    private val validateAccountFactory = validateAccountByLoginFactory

    /**
     * Null before launch and after the registering activity is destroyed; launchAuth checks it on
     * each call.
     */
    internal var authLauncher: ActivityResultLauncher<MailAuthParams>? = null

    private val logger by coreLazy {
        baseLogger.createLogger("MailZensaBex")
    }

    /**
     * Fans each event out to the analytics service, debug stats and a tagged logger; the result
     * contract and the login use case share this instance.
     */
    private val analytics by coreLazy {
        AnalyticsReporter(
            CompositeEventTracker(
                MailAuthAnalyticsTracker(ServiceLocator.getAnalyticsService()),
                DebugStatsEventTracker(),
                LoggingEventTracker(baseLogger.createLogger("MailZensaBexAnalyticEvent"))
            )
        )
    }

    /**
     * Created on the first validateLogin call and receives the same analytics reporter as the
     * result contract.
     */
    private val loginUseCase by lazy {
        validateAccountFactory.createUseCase(baseLogger, analytics)
    }

    /**
     * Both result paths emit here, so collectors of events see activity results and validation
     * results in one stream.
     */
    private val bufferedFlow = createBufferedFlow<MailAuthResult>(defaultDispatcher)


    override val events: SharedFlow<MailAuthResult> = bufferedFlow.asSharedFlow()


    override fun launch(activity: ComponentActivity) {
        // AndroidX throws if an activity registers for results once it is already started, so
        // launch has to be called early in the activity's lifecycle.
        authLauncher = activity.registerForActivityResult(
            MailAuthResultContract(
                resultMapper,
                baseLogger,
                analytics
            ),
            ::onResult
        )
        // Without this observer the facade would keep the destroyed activity's launcher.
        activity.lifecycle.addObserver(DelegateLifecycleObserver(this))
    }

    override fun createLoginFlow(
        loginConfigProvider: () -> MailAuthLoginConfig
    ): MailAuthAnalytics = MailAuthFunnelTracker(
        tracker,
        deviceIdProvider,
        loginConfigProvider
    )

    /**
     * Validation runs on the IO dispatcher; emitResult then switches to main for mapping and
     * launching.
     */
    override suspend fun validateLogin(login: String) = withContext(ioDispatcher) {
        logger.d("startAuthByLogin")
        val result = loginUseCase.validateAccount(login)
        emitResult(result)


    }

    override fun reset() {
        logger.d("startAuthByVkIdButton")
        // Skips validation and starts the one-tap flow directly.
        launchAuth(MailAuthFlowType.OneTapVkid())
    }

    internal fun launchAuth(type: MailAuthFlowType) {
        val authParams = mailAuthConfigProvider.createSnapshot()
        // launch returns Unit, so the warning is logged only when authLauncher is null.
        authLauncher?.launch(MailAuthParams(type, authParams)) ?: logger.w("No auth launcher created!")
    }

    private fun onResult(result: MailAuthResult) {
        // The result callback cannot suspend, so emission moves into authScope; if that scope is
        // already cancelled, the result is dropped.
        authScope.launch {
            bufferedFlow.emit(result)

        }
    }

    /**
     * Maps a login outcome, for example LoginLengthLess with length 3 becomes LoginLength(3) on
     * the flow.
     */
    private suspend fun emitResult(result: MailLoginResult) = withContext(mainDispatcher) {
        when (result) {
            is MailLoginResult.ExternalError -> MailAuthResult.ExternalError
            MailLoginResult.InternalError -> MailAuthResult.InternalError
            is MailLoginResult.LoginLengthLess -> MailAuthResult.LoginLength(result.length)
            is MailLoginResult.FlowNeedsStart -> {
                // FlowNeedsStart emits nothing itself; its outcome arrives later through onResult
                // once the activity returns.
                launchAuth(result.type)
                // Leaves before the let, so no event is emitted for this branch.
                return@withContext
            }

            is MailLoginResult.Success -> MailAuthResult.ValidateAccountResult(result.uid)
        }.let {
            bufferedFlow.emit(it)

        }


    }

}
