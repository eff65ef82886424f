package ru.pelraro.cloud.utils.async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches each non-null block as its own child coroutine of this scope; null entries are skipped,
 * so the returned list can be shorter than the arguments.
 */
fun CoroutineScope.runAsync(vararg func: (() -> Any)?): List<Job> {
    val ls = mutableListOf<Job>()
    for (block in func) {
        block?.let {
            ls.add(launch { block() })
        }
    }
    return ls
}
