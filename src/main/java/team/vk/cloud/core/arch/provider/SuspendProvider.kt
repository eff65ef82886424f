package team.vk.cloud.core.arch.provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex

internal class SuspendProvider<T>(
    eager: Boolean,
    private val scope: CoroutineScope,
    private val initializer: suspend () -> T,
) : Provider<T> {

    private val mutex = Mutex()

    /**
     * Current value, if it's calculated
     */
    private val state: MutableStateFlow<T?> = MutableStateFlow(null)

    // Perform eager initialization
    init {
        if (eager) {
            launchInitialization()
        }
    }

    /**
     * Launch a coroutine that calculates the value in background.
     * Any consequent calls done using this method wouldn't cause the recalculation.
     */
    private fun launchInitialization() = scope.launch {
        // Serializes concurrent launches so the null check and the store happen as one step,
        // running the initializer at most once.
        mutex.lock()
        try {
            if (state.first() == null) {
                // A null result leaves the state at null, so the next launch runs the initializer
                // again.
                state.tryEmit(initializer())
            }
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Blocks the calling thread; a caller on a single-threaded scope thread may wait forever for a
     * launch that cannot run.
     */
    override fun get(): T = runBlocking {
        subscribe().first()
    }

    override fun getOrNull(): T? {
        return state.value
    }

    override fun subscribe(): Flow<T> {
        // Every subscription launches a coroutine, but once a value is stored the launch only
        // checks and exits.
        launchInitialization()
        return state.mapNotNull { it }
    }
}
