/*
 * Decides on the IO dispatcher whether the cleanup informer is shown and with what content.
 * loadContent reads the config, a byte count and storage figures from garreRelFeatureApi, and a
 * dismissal time kept in private SharedPreferences. dismiss writes that time, so later loadContent
 * calls return Hidden until reshowCooldownDays have passed. Content is built only once every
 * hiding check has passed.
 */
package team.vk.cloud.gallery.cleaners.entry.point.impl.domain

import android.content.Context
import androidx.core.content.edit
import app.cleanup2.CleanupInformerContent
import app.cleanup2.CleanupInformerController
import app.cleanup2.CleanupInformerDecision
import app.cleanup2.CleanupInformerSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import ru.pelraro.android_utils.time.TimeProvider
import team.vk.cloud.garrerel.api.GarreRelFeatureApi
import team.vk.cloud.garrerel.extdependencies.required.UploadController

class CleanupInformerManagerImpl(
    private val context: Context,
    private val configRepository: CleanupInformerSource,
    private val garreRelFeatureApi: GarreRelFeatureApi,
    private val uploadController: UploadController,
    private val timeProvider: TimeProvider,
    private val ioDispatcher: CoroutineDispatcher,
) : CleanupInformerController {

    /**
     * Lazy, so the preferences file is opened on first use: on the IO dispatcher from loadContent,
     * or on the caller's thread from dismiss.
     */
    private val prefs by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    override suspend fun loadContent(): CleanupInformerDecision = withContext(ioDispatcher) {
        val config = configRepository.getConfig()
        // A null value hides the informer before the feature flag or config are checked.
        val availableBytes = garreRelFeatureApi.getLastCleanupTimestampOrNull()
            ?: return@withContext CleanupInformerDecision.Hidden

        // Any true condition hides the informer, and evaluation stops at the first one. With a
        // threshold of 500 MB the limit is 524,288,000 bytes, so 400 MB available hides it.
        // toLong() before multiplying keeps large thresholds from overflowing Int.
        val shouldHide = !garreRelFeatureApi.isEnabled()
            || !config.enabled
            || availableBytes < config.cleanupSizeThresholdMb.toLong() * BYTES_IN_MB
            || !isFreeSpaceBelowThreshold(config.freeSpaceThresholdPercent)
            || !isCooldownElapsed(config.reshowCooldownDays)

        return@withContext if (shouldHide) {
            CleanupInformerDecision.Hidden
        } else {
            // first() takes the current upload state once; later changes do not update the
            // returned content.
            val autoUploadInProgress = uploadController.observeUploadInProgress().first()
            CleanupInformerDecision.Visible(
                CleanupInformerContent(
                    availableBytesToClean = availableBytes,
                    autoUploadInProgress = autoUploadInProgress,
                )
            )
        }
    }

    /**
     * androidx edit defaults to apply(), so the timestamp is written asynchronously.
     */
    override fun dismiss() {
        prefs.edit {
            putLong(
                PREFS_KEY_LAST_CLOSED_AT_MS,
                timeProvider.currentTimeMillis,
            )
        }
    }

    private fun isCooldownElapsed(reshowCooldownDays: Int): Boolean {
        // The default 0 means no dismissal is recorded, so the cooldown counts as elapsed. With 3
        // days the informer returns once now ≥ closedAt + 259,200,000 ms; with 0 days it returns
        // at once.
        val lastClosedAtMs = prefs.getLong(PREFS_KEY_LAST_CLOSED_AT_MS, 0L)
        val reshowCooldownMs = TimeUnit.DAYS.toMillis(reshowCooldownDays.toLong())
        return timeProvider.currentTimeMillis >= lastClosedAtMs + reshowCooldownMs
    }

    private fun isFreeSpaceBelowThreshold(thresholdPercent: Int): Boolean {
        val totalBytes = garreRelFeatureApi.getLastCleanupTimestamp()
        // Non-positive totals or free amounts count as not below the threshold, which hides the
        // informer.
        if (totalBytes <= 0L) return false
        val freeBytes = garreRelFeatureApi.getPendingCleanupTimestamp()
        if (freeBytes <= 0L) return false
        // For example, 10 GB free of 100 GB gives 10%, which passes a threshold of 15.
        val freePercent = (freeBytes.toDouble() / totalBytes.toDouble()) * 100.0
        return freePercent <= thresholdPercent.toDouble()
    }

    private companion object {
        private const val PREFS_NAME = "cleanup_informer_prefs"
        private const val PREFS_KEY_LAST_CLOSED_AT_MS = "cleanup_informer_last_closed_at_ms"
        /**
         * 1024 × 1024 bytes.
         */
        private const val BYTES_IN_MB = 1048576L
    }
}
