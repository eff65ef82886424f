package team.vk.cloud.synolio

import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker
import team.vk.cloud.initializer.ui.UiComponentInitializer
import team.vk.cloud.synolio.api.SynolioApplicationDelegate

/**
 * Startup initializer that only kicks off building the Synolio delegate in the background, so app
 * creation is not blocked by it.
 */
class SynolioInitializer(
    private val synolioProvider: Lazy<SynolioApplicationDelegate>,
    private val executionTimeTracker: ExecutionTimeTracker,
    private val applicationScope: CoroutineScope,
) : UiComponentInitializer<Unit> {
    private val moduleName: String = "synolio"

    override fun getName(): String {
        return moduleName
    }

    override fun create() {
        launchInit()
    }

    fun launchInit() {
        // The delegate is resolved inside the tracked async block, so its first construction
        // happens on applicationScope and its duration is recorded under "synolio".
        executionTimeTracker.trackAsync("synolio", applicationScope) {
            synolioProvider.get()
        }
    }

    companion object
}
