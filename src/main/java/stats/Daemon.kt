package stats

/**
 * Демон рассылающий события статистики
 */
interface Daemon {
    /**
     * Добавить отсылку статистики в очередь на исполнение
     */
    fun enqueue(task: SendTask)

    /**
     * @return `true` если демон был запущен
     */
    fun isStarted(): Boolean

    /**
     * Запуск демона (@throws IllegalStateException если уже запущен)
     */
    fun start()

    /**
     * Демон НЕ отсылающий события статистики
     */
    class NoOpDaemon : Daemon {
        // Tasks are dropped, so nothing is ever sent.
        override fun enqueue(task: SendTask) {}
        override fun isStarted(): Boolean = started

        private var started = false

        // Unlike the contract in Daemon, a second call does not throw; it only keeps started true.
        override fun start() {
            started = true
        }
    }

}
