package app.cleanup2

/**
 * Контроллер уведомления об очистке.
 * Решает "можно ли показывать" и "что показывать".
 */
interface CleanupInformerController {
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun loadContent(): CleanupInformerDecision

    fun dismiss()
}
