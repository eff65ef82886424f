package ru.pelraro.cloud.feature.cloudfiles.upload.domain

import app.filetab2.BannerModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

/**
 * Banner driver for manual uploads.
 *
 * Once an upload stops, the last activity counter is kept and handed out as
 * [BannerModel.SingleButtonModel] with that number, so the banner shows "N files" until the
 * user dismisses it with [dismiss]. A new PROGRESS wave replaces the stale completion on its own.
 */
class ObserveManualUploadStatusUseCase(
    private val repository: UploadStatusRepository,
) {
    /**
     * Shared by every collector of observe(), so the counter and owner survive resubscription.
     */
    private val sessionState = MutableStateFlow(UploadSession())

    /**
     * Runs on each new collection; a different owner starts from an empty session, discarding its
     * counter and any dismissal.
     */
    private fun checkOwnerChanged() {
        val currentOwner = repository.owner
        if (sessionState.value.owner != currentOwner) {
            sessionState.value = UploadSession(owner = currentOwner)
            dismissed.value = false
        }
    }

    /** Hides the completion banner; cleared when a new progress wave starts. */
    private val dismissed = MutableStateFlow(false)

    fun dismiss() {
        // Zeroing the counter keeps a later Hidden from rebuilding the completion banner after
        // dismissal.
        sessionState.update { it.copy(activeCount = 0) }
        dismissed.value = true
    }

    /**
     * The owner check happens inside the flow builder, so it runs at collection time rather than
     * when observe() is called.
     */
    fun observe(): Flow<BannerModel> = flow {
        checkOwnerChanged()
        emitAll(repository.observeStatus())
    }
        // 1) Update the active counter (numbers stay until dismissed/owner switch).
        .map { status ->
            if (sessionState.value.isProgressStarting(status)) {
                // A fresh active wave un-dismisses the banner.
                dismissed.value = false
            }
            // Reads and writes go through sessionState, so dismiss() and owner switches made
            // elsewhere are seen by the next status.
            sessionState.updateAndGet { it.applyStatus(status) }
        }
        // 2) Apply the user's dismissal.
        .combine(dismissed) { session, isDismissed ->
            if (isDismissed && session.status.isDismissable()) {
                // Only a Single banner is hidden; progress states still show while dismissed stays
                // true.
                BannerModel.Hidden
            } else {
                session.status
            }
        }
        .throttleProgress()
        // 3) Emit only real changes (no double Hidden, no repeated identical states).
        .distinctUntilChanged()
}
