/*
 * Sums wall-clock time across start and pause cycles. Pause adds the span since the last start to
 * a stored total. While running, elapsedMillis adds the live span on top. A repeated start or
 * pause is ignored.
 */
package app.browser.support

class PausableStopwatch {
    private var startTime: Long = 0
    private var elapsedMillis: Long = 0
    private var running = false

    fun elapsedMillis(): Long =
        if (running)
            elapsedMillis + (System.currentTimeMillis() - startTime)
        else elapsedMillis

    /**
     * Integer division truncates, so 2999 ms gives 2.
     */
    fun elapsedSeconds(): Int = (elapsedMillis() / 1_000).toInt()

    fun pause() {
        if (!running) return

        running = false
        elapsedMillis += System.currentTimeMillis() - startTime
    }

    fun start() {
        if (running) return

        running = true
        startTime = System.currentTimeMillis()
    }

    fun reset() {
        if (!running) return

        running = false
        elapsedMillis = 0L
        startTime = 0L
    }

}
