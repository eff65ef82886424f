/*
 * Adds debounced collection and a non-throwing value read to MutableEventFlow.
 */
package app.extensions

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import ru.pelraro.march.viewmodel.MutableEventFlow

/**
 * Only a value left unreplaced for delayMs reaches action, and a newer value cancels an action
 * that is still running.
 */
internal suspend fun <T : Any?> MutableEventFlow<T>.collectDelayed(
    dispatcher: CoroutineDispatcher,
    action: suspend (T) -> Unit,
    delayMs: Long = 300
) = debounce(delayMs).flowOn(dispatcher).collectLatest(action)

/**
 * If reading value throws, the result is null, the same as a stored null.
 */
internal fun <T : Any?> MutableEventFlow<T>.valueOrNull(): T? = runCatching { value }.getOrNull()
