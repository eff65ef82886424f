package cleanup.files

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Предоставляет диспетчеры для разных видов задач.
 */
object DispatcherProvider {
    /**
     * Возвращает диспетчер для "тяжёлых" вычислений.
     *
     * @return Dispatchers.Default
     */
    fun getDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * Возвращает диспетчер для операций ввода-вывода.
     *
     * @return Dispatchers.IO
     */
    fun getIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
