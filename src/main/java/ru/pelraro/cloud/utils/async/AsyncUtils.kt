package ru.pelraro.cloud.utils.async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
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

/**
 * Starts every block at once as a child of [scope]; the caller joins or awaits the returned list.
 */
fun launchAll(scope: CoroutineScope, vararg blocks: suspend CoroutineScope.() -> Unit): List<Deferred<Unit>> =
    blocks.map { scope.async(block = it) }

/**
 * Same as [launchAll] with this scope as the parent.
 */
@JvmName("launchAllIn")
fun CoroutineScope.launchAll(vararg blocks: suspend CoroutineScope.() -> Unit): List<Deferred<Unit>> =
    launchAll(this, *blocks)
