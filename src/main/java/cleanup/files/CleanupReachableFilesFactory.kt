package cleanup.files

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import team.vk.cloud.cleanup.impl.delete.CleanupReachableFiles

/**
 * Фабрика для создания экземпляра [CleanupReachableFiles].
 */
object CleanupReachableFilesFactory {
    /**
     * Создаёт экземпляр [CleanupReachableFiles].
     *
     * @param context Контекст приложения.
     * @param ioDispatcher Диспетчер для ввода-вывода.
     * @return Новый экземпляр [CleanupReachableFiles].
     */
    fun createCleanupReachableFiles(
        context: Context,
        ioDispatcher: CoroutineDispatcher,
    ): CleanupReachableFiles {
        // Each call builds a new CleanupReachableFiles; nothing is cached, so callers share an
        // instance only by keeping the returned object.
        return CleanupReachableFiles(context, ioDispatcher)
    }
}
