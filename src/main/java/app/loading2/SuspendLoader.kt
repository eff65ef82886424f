package app.loading2

import app.common.Named

/**
 * Загрузчик данных с поддержкой suspend функций.
 */
interface SuspendLoader {

    /**
     * Suspends until the data is ready and returns it as a Named, or null when there is none.
     */
    suspend fun load(): Named?
}
