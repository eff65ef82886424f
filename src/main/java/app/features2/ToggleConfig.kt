/*
 * Holds toggle settings and turns them into a ToggleManager.ToggleConfig, using lazy for the
 * features provider and the scheduler.
 */
package app.features2

import com.vk.toggle.FeatureToggles
import com.vk.toggle.internal.ToggleManager
import feature.toggle.ToggleSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executors
import storage.StorageRepository

class ToggleConfig(
    private val shouldPreloaded: Boolean,
    private val featuresProvider: (ToggleManager) -> ToggleSource,
    private val featureSourceProvider: () -> FeatureToggles.FeatureSource
) {
    /**
     * Each call makes a new single-thread executor with a named thread; true is Schedulers.from's
     * interruptible-worker flag.
     */
    private fun createScheduler(): Scheduler {
        return Schedulers.from(
            Executors.newSingleThreadExecutor { Thread(it, "anonymous-toggles-scheduler-thread") },
            true
        )
    }

    /**
     * The lazy wrappers run the features provider and create the scheduler's thread at most once,
     * and only if read.
     */
    fun buildToggleManager(
        storageRepositoryProvider: Lazy<StorageRepository>,
        manager: ToggleManager
    ): ToggleManager.ToggleConfig =
        ToggleManager.ToggleConfig(
            storageRepositoryProvider,
            shouldPreloaded = shouldPreloaded,
            executors = lazy { featuresProvider.invoke(manager) },
            featureSource = featureSourceProvider,
            scheduler = lazy { createScheduler() }
        )
}
