package stats

import android.util.Log

/**
 * Одноразовая задача на отправку статистики
 *
 * @param isImportant если true, сообщения будут отправлены вне очереди
 * @param delayMs Задержка перед отправкой.
 * 0 - задача радотает немедленно,
 * > 0 - задача будет выполнена по истечении задержки
 * @param sender метод отправки событий
 */
internal class OneShotSendTask(
        isImportant: Boolean,
        delayMs: Long,
        sender: (isImportantOnly: Boolean) -> Unit
) : SendTask(isImportant, delayMs, sender) {

    /**
     * Any Throwable from sender is logged and dropped, so the task runs at most once per post and
     * never reschedules.
     */
    override fun run() {
        try {
            sender.invoke(isImportant)
        } catch (t: Throwable) {
            Log.w("StatLog:", t)
        }
    }
}
