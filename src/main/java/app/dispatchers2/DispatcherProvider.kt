package app.dispatchers2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Предоставляет диспатчеры для проброса в разные компоненты SDK.
 */
interface DispatcherProvider {

    /**
     * Тред для условно долгих вычислений.
     */
    val default: CoroutineDispatcher
        get() = Dispatchers.Default

    /**
     * Тред для работы с IO.
     */
    val ioDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    /**
     * Тред для роботы с UI.
     */
    val mainDispatcher: CoroutineDispatcher
        get() = Dispatchers.Main

}
