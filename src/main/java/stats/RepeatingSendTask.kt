package stats

import android.util.Log

/**
 * Повторяющаяся задача на отправку статистики
 *
 * @param isImportant если true, сообщения будут отправлены вне очереди
 * @param delayMs задержка (в мс.) между отправками сообщений
 * @param sender метод отправки событий
 */
internal class RepeatingSendTask(
        isImportant: Boolean,
        delayMs: Long,
        sender: (isImportantOnly: Boolean) -> Unit
) : SendTask(isImportant, delayMs, sender) {

    /**
     * The finally block reschedules even after a failure, so sending repeats every delayMs until
     * the poster stops taking tasks.
     */
    override fun run() {
        // Обрабатываем ошибки, чтобы не остановить повторяющуюся отправку статистики
        try {
            sender.invoke(isImportant)
        } catch (t: Throwable) {
            Log.w("StatLog:", t)
        } finally {
            // With delayMs of 0 or less this reposts immediately and keeps the thread busy in a
            // loop.
            schedule()
        }
    }
}
