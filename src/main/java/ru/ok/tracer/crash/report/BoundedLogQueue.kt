/*
 * Keeps log entries under a lock with their summed length capped at maxLength. add appends and
 * evicts from the front, while addFirstIfFits prepends only when the cap holds. Iteration runs
 * over a copy taken under the lock.
 */
package ru.ok.tracer.crash.report

internal class BoundedLogQueue(private val maxLength: Int = Int.MAX_VALUE) : Iterable<LogEntry> {

    private var size = 0
    private val logs = ArrayDeque<LogEntry>()

    fun add(log: LogEntry) {
        synchronized(logs) {
            logs.addLast(log)
            size += log.length
            // Example: maxLength 10 with entries of length 4 and 5, adding 3 gives 12 and drops
            // the 4, leaving 8. An entry longer than maxLength evicts everything, itself included.
            while (size > maxLength) {
                val removed = logs.removeFirstOrNull()
                if (removed != null) {
                    size -= removed.length
                } else {
                    size = 0 // Should never happen
                }
            }
        }
    }

    fun addFirstIfFits(log: LogEntry): Boolean {
        synchronized(logs) {
            val logLen = log.length
            if (size + logLen <= maxLength) {
                logs.addFirst(log)
                size += logLen
                return true
            }
        }
        return false
    }

    override fun iterator(): Iterator<LogEntry> {
        // Callers iterate the copy without holding the lock, so concurrent adds cannot disturb
        // them.
        val copy = synchronized(logs) {
            logs.toTypedArray()
        }
        return copy.iterator()
    }
}
