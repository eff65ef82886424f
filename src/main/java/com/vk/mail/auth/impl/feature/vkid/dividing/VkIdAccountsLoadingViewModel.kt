/*
 * loadAccounts starts at most one loading coroutine at a time. That coroutine either fetches
 * directly or first clears the pending logout's sessions on the IO dispatcher and then fetches
 * with a forced clear. fetchAccounts asks the account source for accounts with a five-second limit
 * and passes the result to handleResult, which maps it to an event. Each event is written to state
 * before it is emitted on the buffered flow, so state keeps the latest outcome for readers outside
 * the flow. The two open methods only report screens to analytics.
 */
package com.vk.mail.auth.impl.feature.vkid.dividing

import androidx.lifecycle.viewModelScope
import app.analytics.mail.MailAuthAnalytics
import app.jalsavel.account.JalsaVelAccountSource
import auth.token.UserSessionCleaner
import session.MailAuthSessionStore
import com.vk.mail.auth.impl.core.analytics.client.ScreenTo
import com.vk.mail.auth.impl.core.ui.mvvm.BaseViewModel
import com.vk.mail.auth.impl.core.ui.mvvm.source.createBufferedFlow
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharedFlow
import jalratec.SilentAccountResult

/**
 * Loads the silent VK ID accounts, finishing a pending logout first if one is stored,
 * and emits the screen that should be opened next.
 */
internal class VkIdAccountsLoadingViewModel(
    private val silentAccountsInteractor: JalsaVelAccountSource,
    private val mailAuthSessionStore: MailAuthSessionStore,
    private val logoutRepository: UserSessionCleaner,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    private val clientAnalytics: MailAuthAnalytics
) : BaseViewModel() {

    companion object {
        /**
         * 5 seconds converts to 5000 ms, the limit passed to every loadAccounts call on the
         * source.
         */
        private val TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5)
    }

    /**
     * Null until a load finishes; written only inside this class, each time just before the same
     * event is emitted.
     */
    var state: VkIdAccountsLoadingEvent? = null
        private set

    private val events = createBufferedFlow<VkIdAccountsLoadingEvent>(defaultDispatcher)
    val sharedEvents: SharedFlow<VkIdAccountsLoadingEvent> = events.asSharedFlow()

    /**
     * Claimed by loadAccounts before launching and released in its finally block, so a call made
     * while a load is running returns at once instead of starting a parallel load.
     */
    private val isLoading = AtomicBoolean(false)

    private suspend fun fetchAccounts(clearAccountsFirst: Boolean) {
        // Clearing runs outside the try, so an exception from clear reaches loadAccounts instead
        // of becoming a phone-entry event.
        if (clearAccountsFirst) silentAccountsInteractor.clear()
        try {
            val result = silentAccountsInteractor.loadAccounts(TIMEOUT_MS)
            handleResult(result)
        } catch (t: CancellationException) {
            // Rethrown so the coroutine can end; without it the Throwable branch below would catch
            // the cancellation and emit a phone-entry event.
            throw t
        } catch (error: Throwable) {
            // Any other failure falls back to phone entry.
            val event = VkIdAccountsLoadingEvent.OpenEnterPhone(
                timedOut = true
            )
            // A thrown error produces the same event as a TimedOut result: timedOut = true.
            state = event
            events.emit(event)
        }
    }

    private suspend fun handleResult(result: SilentAccountResult) {
        // Only Empty and Success mark the accounts as loaded; a TimedOut result leaves the store
        // unmarked.
        val event = when (result) {
            is SilentAccountResult.Empty -> {
                mailAuthSessionStore.markAccountsLoaded()
                VkIdAccountsLoadingEvent.OpenEnterPhone(
                    timedOut = false
                )
            }

            is SilentAccountResult.Success -> {
                mailAuthSessionStore.markAccountsLoaded()
                VkIdAccountsLoadingEvent.OpenAccounts(
                    accounts = result.accounts
                )
            }

            is SilentAccountResult.TimedOut -> VkIdAccountsLoadingEvent.OpenEnterPhone(
                timedOut = true
            )
        }
        state = event
        events.emit(event)
    }

    fun loadAccounts() {
        // The flag moves from false to true atomically; if it is already true, this call does
        // nothing.
        if (!isLoading.compareAndSet(false, true)) return

        viewModelScope.launch(defaultDispatcher) {
            try {
                val logoutSessionId = mailAuthSessionStore.getPendingLogoutId()
                if (logoutSessionId == null) {
                    // With no pending logout, shouldResetAccounts decides whether the source is
                    // cleared before loading.
                    fetchAccounts(
                        clearAccountsFirst = mailAuthSessionStore.shouldResetAccounts()
                    )
                } else {
                    // clearSessions runs on the IO dispatcher, and the coroutine then resumes on
                    // defaultDispatcher.
                    withContext(ioDispatcher) {
                        logoutRepository.clearSessions(logoutSessionId)
                    }
                    // The id is removed only after clearSessions returns. The fetch that follows
                    // always clears the source, regardless of shouldResetAccounts.
                    mailAuthSessionStore.clearPendingLogoutId()
                    fetchAccounts(true)
                }
            } catch (e: CancellationException) {
                // Cancellation only ends the loading.
            } catch (e: Throwable) {
                // Any other failure also only ends the loading; a stored pending logout id is
                // kept for the next call.
            } finally {
                // Released in finally, so a cancelled or failed run does not block every later
                // call.
                isLoading.set(false)
            }
        }
    }

    fun openVkIdChoice() {
        // Only records the screen with analytics; no event is emitted and state is unchanged.
        clientAnalytics.onScreen(ScreenTo.CHOICE_VKID)
    }

    fun openJalsaVelMail() {
        clientAnalytics.onScreen(ScreenTo.SILENT_AUTH_MAIL)
    }
}
