/*
 * Reports whether the mail-attachments folder should be available, and refreshes that flag through
 * an eligibility check at most once per successful token.
 */
package team.vk.cloud.filetab.impl.domain.emulation

import billing4.EligibilityChecker
import app.feature.StoryFeatureHost
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class MailAttachesPresence(
    private val dependencies: StoryFeatureHost,
    private val provider: EligibilityChecker
) {

    private val mutex = Mutex()
    private var lastKey: String? = null

    // Emits the current state, re-checks it once per token, then emits the updated state.
    fun observe(): Flow<Boolean> = flow {
        emit(dependencies.isAvailable())
        // The mutex stops concurrent collectors from checking the same token twice. lastKey is set
        // only on success, so a failed check is retried on the next collection.
        mutex.withLock {
            val key = dependencies.getToken()
            if (lastKey != key) {
                provider.checkEligibility().onSuccess { value ->
                    dependencies.setEnabled(value)
                    lastKey = key
                }
            }
        }
        emit(dependencies.isAvailable())
    }.distinctUntilChanged()

}
