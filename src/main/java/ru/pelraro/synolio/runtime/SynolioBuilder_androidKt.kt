@file:JvmName("SynolioBuilder_androidKt")

package ru.pelraro.synolio.runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.newSingleThreadContext

/**
 * Создание инстанса [Synolio]. Созданный инстанс сразу запускается.
 */
suspend fun createSynolio(block: InitBuilder.() -> Unit): Synolio {
    // All script work runs on this one dedicated thread; the dispatcher is closed here only if creation fails.
    val jsExecutorDispatcher = newSingleThreadContext("Ktlt/JS")
    val kotletRootScope = CoroutineScope(jsExecutorDispatcher)
    return kotletRootScope.async {

        try {
            val initBuilder = InitBuilder(kotletRootScope, jsExecutorDispatcher)
            block(initBuilder)

            // The builder block and run both execute on the script thread before the instance is
            // returned.
            initBuilder.build().also { it.run() }
        } catch (e: Throwable) {
            jsExecutorDispatcher.close()
            throw e
        }
    }.await()
}
