package team.vk.cloud.initializer.ui

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the strategy over all initializers at most once per instance, even when several threads
 * call initialize, and times the whole pass as one tracked block.
 */
class UiInitializer(
    private val initializers: List<UiComponentInitializer<*>>,
    private val strategy: InitializationStrategy = InitializationStrategy.DependencyOrderedStrategy(),
    private val executionTracker: (String, () -> Unit) -> Unit = { _, block -> block() },
) {
    private val lock = Any()
    private val initialized = AtomicBoolean(false)

    fun initialize() {
        // This is the lock-free fast path taken once initialization has finished.
        if (initialized.get()) return

        synchronized(lock) {
            if (!initialized.get()) {
                executionTracker("init_ui_components_all") {
                    // Components run under the strategy's default tracker
                    strategy.execute(initializers)
                }
                // The flag is set only after a successful pass, so if the strategy throws, a later
                // call retries, and the strategy still skips components it already created.
                initialized.set(true)
            }
        }
    }

    companion object
}
