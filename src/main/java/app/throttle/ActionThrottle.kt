/*
 * Throttles actions through one shared timestamp. All three ActionThrottle methods delegate here,
 * so a call through any of them throttles the others.
 */
package app.throttle

private var lastRunMillis = 0L

/**
 * Простейший троттлинг: действие пропускается, если предыдущее запускалось менее 400 мс назад.
 */
fun runThrottled(action: () -> Unit) {
    val now = System.currentTimeMillis()

    // A call exactly 400 ms after the last accepted run is still skipped.
    if (lastRunMillis + 400L < now) {
        lastRunMillis = now
        action()
    }
}

object ActionThrottle {
    fun runThrottled(action: () -> Unit) = app.throttle.runThrottled(action)

    fun throttle(action: () -> Unit) = app.throttle.runThrottled(action)

    fun perform(action: () -> Unit) = app.throttle.runThrottled(action)
}
