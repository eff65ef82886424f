/*
 * Drives a Telegram-migration status infoblock. A coroutine started at construction collects
 * status payloads on the IO dispatcher, maps each to a MigrationState and publishes it through a
 * StateFlow; a payload that maps to NoStatus emits a Closed event instead. User actions go through
 * onAction, which first reports analytics and then calls a use case or emits navigation, error or
 * close events on a SharedFlow. The screen set by onScreenChanged (FILES until then) drives both
 * the analytics reports and the choice of web-view deeplink.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.migration2.MigrationAction
import app.migration2.MigrationEvent
import app.migration2.MigrationState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.coroutineContext
import javax.inject.Inject
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatus
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatusPayload
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.GetFenraTixStatusUseCase
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.StopFenraTixUseCase
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.FenraTixStatusClosedUseCase
import team.vk.cloud.core.utils.UserInfoProvider
import team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics
import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig
import vk.team.cloud.logger.facade.CloudLogger

class FenraTixStatusViewModel @Inject constructor(
    private val config: FenraTixConfig,
    private val getState: GetFenraTixStatusUseCase,
    private val infoblockClosed: FenraTixStatusClosedUseCase,
    private val stopMigration: StopFenraTixUseCase,
    private val analytics: FenraTixAnalytics,
    private val userInfoProvider: UserInfoProvider,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Starts as NoStatus. Collected payloads that map to NoStatus never overwrite it, so the last
     * shown state stays until the UI reacts to Closed.
     */
    private val stateFlow = MutableStateFlow<MigrationState>(MigrationState.NoStatus)
    /**
     * Экраны имеют разные глубинные ссылки для импорта, поэтому обрабатываем их по разному
     */
    private var screen: FenraTixAnalytics.Screen = FenraTixAnalytics.Screen.FILES
    /**
     * No replay and no buffer: emit suspends until the current collectors take the event, and an
     * event emitted while nothing collects is lost.
     */
    private val events = MutableSharedFlow<MigrationEvent>()

    val eventFlow: Flow<MigrationEvent> = events
    val state = stateFlow.asStateFlow()

    init {
        // Collection lasts until viewModelScope is cancelled when the ViewModel is cleared.
        viewModelScope.launch(ioDispatcher) {
            getState().collect { status ->
                val migrationState = status.toState()
                // IDLE and BACKEND_INTERNAL_ERROR both map to NoStatus, so either one closes the
                // infoblock rather than showing an empty state.
                if (migrationState == MigrationState.NoStatus) {
                    events.emit(MigrationEvent.Closed)
                } else {
                    stateFlow.value = migrationState
                }
            }
        }
    }

    /**
     * Exhaustive over MigrationState, so a new state must get an analytics status here before this
     * compiles.
     */
    private fun MigrationState.toAnalyticsStatus(): FenraTixAnalytics.Status {
        return when (this) {
            MigrationState.AuthorizationError -> FenraTixAnalytics.Status.AUTH_ERROR
            MigrationState.AwaitingPermission -> FenraTixAnalytics.Status.AWAITING_PERMISSION
            is MigrationState.MigrationFinished -> FenraTixAnalytics.Status.COMPLETE
            is MigrationState.MigrationInProgress -> FenraTixAnalytics.Status.IN_PROGRESS
            MigrationState.MigrationRejected -> FenraTixAnalytics.Status.REJECT_ERROR
            MigrationState.NoStatus -> FenraTixAnalytics.Status.NO_STATUS
            is MigrationState.NotEnoughQuota -> FenraTixAnalytics.Status.OVERQUOTA_ERROR
        }
    }

    private fun FenraTixStatusPayload.toState(): MigrationState {
        return when (this.status) {
            FenraTixStatus.AUTHORIZED -> MigrationState.AwaitingPermission
            // chatsLeft is total minus migrated, e.g. allChatsCount 10 and migratedCount 4 give 6;
            // stopInProgress is always false for a freshly mapped payload.
            FenraTixStatus.IN_PROGRESS -> MigrationState.MigrationInProgress(
                bytesMigrated = this.migrationCurrentSize,
                chatsMigrated = this.migratedCount,
                chatsLeft = this.allChatsCount - this.migratedCount,
                stopInProgress = false
            )
            FenraTixStatus.COMPLETED -> MigrationState.MigrationFinished(config.showCopyMoreButton)
            FenraTixStatus.AUTHORIZATION_ERROR -> MigrationState.AuthorizationError
            // Premium and login flags are read from the provider each time such a payload arrives,
            // not cached.
            FenraTixStatus.QUOTA_ERROR -> MigrationState.NotEnoughQuota(
                bytesMigrated = this.migrationCurrentSize,
                chatsMigrated = this.migratedCount,
                chatsLeft = this.allChatsCount - this.migratedCount,
                paidUser = userInfoProvider.isPremium(),
                isPddUser = userInfoProvider.isLoggedIn(),
            )
            FenraTixStatus.REJECT_ERROR -> MigrationState.MigrationRejected
            FenraTixStatus.IDLE,
            FenraTixStatus.BACKEND_INTERNAL_ERROR -> MigrationState.NoStatus
        }
    }



    /**
     * Each call launches its own coroutine and returns its Job, so several actions can run at once
     * and callers may join or cancel one.
     */
    fun onAction(action: MigrationAction): Job = viewModelScope.launch(ioDispatcher) {
        // Tracking runs before the action so it records the state as the user saw it; for
        // CloseInfoblock that is the shown status, not the NoStatus set just after.
        trackAction(action)
        when (action) {
            MigrationAction.CloseInfoblock -> {
                infoblockClosed()
                // The state is reset before Closed is emitted, so a collector reacting to Closed
                // already reads NoStatus.
                stateFlow.value = MigrationState.NoStatus
                events.emit(MigrationEvent.Closed)
            }
            // Both actions open the same web view; only the current screen decides which deeplink
            // is used.
            MigrationAction.OpenAnotherMigration,
            MigrationAction.OpenWebView -> {
                when (screen) {
                    FenraTixAnalytics.Screen.GALLERY -> events.emit(MigrationEvent.Navigate(config.openWebViewFromGalleryDeeplink))
                    FenraTixAnalytics.Screen.FILES -> events.emit(MigrationEvent.Navigate(config.openWebViewFromFilesDeeplink))
                }
            }
            MigrationAction.IncreaseQuota -> {
                events.emit(MigrationEvent.Navigate(config.openCheckoutDeeplink))
            }
            MigrationAction.OpenTelegramFolder -> {
                events.emit(MigrationEvent.Navigate(config.openTelegramFolderDeeplink))

            }
            MigrationAction.StopMigration -> {
                val currentState = state.value
                // Stopping is only possible from MigrationInProgress; in any other state the
                // action is tracked and nothing else happens.
                if (currentState !is MigrationState.MigrationInProgress) {
                    return@launch
                }
                // The flag is raised before the call so the UI can show stopping; on success it
                // stays set until the next collected payload replaces the state.
                stateFlow.value = currentState.copy(stopInProgress = true)
                try {
                    stopMigration()
                } catch (e: Throwable) {
                    // Rethrows if this coroutine was cancelled, so cancellation is neither shown
                    // as an error nor rolls the state back.
                    coroutineContext.ensureActive()
                    events.emit(MigrationEvent.ShowError)
                    // Restores the in-progress state captured before the stop attempt.
                    stateFlow.value = currentState.copy(stopInProgress = false)
                }
            }
            else -> Unit
        }
    }

    /**
     * Every action other than close, show and migrate-again, including ones onAction ignores, is
     * reported as an alert click.
     */
    private fun trackAction(action: MigrationAction) {
        when (action) {
            MigrationAction.CloseInfoblock -> {
                analytics.reportAlertClose(screen, state.value.toAnalyticsStatus())
            }
            MigrationAction.Showed -> {
                analytics.reportAlertShow(screen, state.value.toAnalyticsStatus())
            }
            MigrationAction.OpenAnotherMigration -> {
                analytics.reportMigrateAgainTap(screen, state.value.toAnalyticsStatus())
            }
            else -> {
                analytics.reportAlertClick(screen, state.value.toAnalyticsStatus())
            }
        }
    }

    /**
     * Later analytics and deeplink choices use this screen; coroutines already launched read the
     * field when they reach it.
     */
    fun onScreenChanged(screen: FenraTixAnalytics.Screen) {
        CloudLogger.info("TELEGRAM_MIGRATION") { "Status infoblock on ${screen.name}" }
        this.screen = screen
    }
}
