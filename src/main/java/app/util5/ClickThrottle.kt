package app.util5

/** Минимальный интервал между последовательными вызовами в мс. */
private const val MIN_INTERVAL_MS: Long = 400L

/** Время последнего успешно выполненного действия (на основании [System.currentTimeMillis]). */
private var lastActionTime: Long = 0L

/**
 * Простейший механизм защиты от двойного клика / спама нажатий.
 *
 * Что делает:
 * - Позволяет выполнить действие не чаще, чем раз в [MIN_INTERVAL_MS] миллисекунд,
 *   общим для всех вызовов (глобальное окно).
 *
 * Поведение:
 * - Если предыдущее действие выполнялось недавно (в пределах [MIN_INTERVAL_MS]),
 *   то повторный вызов игнорируется.
 * - В противном случае [action] выполнится и текущее время зафиксируется как [lastActionTime].
 *
 * Ограничения:
 * - Это глобальное окно прохождения событий для всех переданных [action], а не «по конкретной кнопке».
 * - Не обеспечивает строгую последовательность очереди — просто отсекает слишком частые вызовы.
 *
 * @param action пользовательское действие (например, клик, переход, запрос и т.п.)
 */
fun runThrottled(action: () -> Unit) {
    val currentTime = System.currentTimeMillis()
    // The comparison is strict, so a call exactly 400 ms after the last action is ignored. The
    // very first call always passes because lastActionTime starts at 0.
    if (lastActionTime + MIN_INTERVAL_MS < currentTime) {
        // The time is recorded before the action runs, so an action that throws still opens a new
        // window.
        lastActionTime = currentTime
        action()
    }
}

object ClickThrottle {
    fun runThrottled(action: () -> Unit) = app.util5.runThrottled(action)
}
