package stats

/**
 * Задача на отправку статистики
 *
 * @param isImportant если true, сообщения будут отправлены вне очереди
 * @param delayMs задержка (в мс.) между отправками сообщений
 * @param sender метод отправки событий
 */
abstract class SendTask(
        val isImportant: Boolean,
        val delayMs: Long,
        val sender: (isImportantOnly: Boolean) -> Unit
) : Runnable {

    /**
     * Stays null until setPoster is called; while null, schedule does nothing.
     */
    private var executor: BackgroundPoster? = null

    fun setPoster(executor: BackgroundPoster?) {
        this.executor = executor
    }

    /**
     * Posts this task with its own delayMs; does nothing when no poster is set.
     */
    fun schedule() {
        executor?.post(this, delayMs)
    }

}
