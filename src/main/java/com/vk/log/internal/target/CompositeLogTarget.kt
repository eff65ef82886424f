/*
 * Fans each log write out to every registered target, held in a copy-on-write set so iteration
 * sees a stable snapshot while targets are added or closed. When the settings enable thread dumps,
 * every tenth write also sends a warning with the active thread count to all targets.
 */
package com.vk.log.internal.target

import com.vk.log.Logger2
import java.util.concurrent.CopyOnWriteArraySet
import com.vk.log.settings.LoggerSettings

class CompositeLogTarget(private val settings: LoggerSettings) : LogTarget() {
    private val targets = CopyOnWriteArraySet<LogTarget>()
    private val threadDumper = ThreadDumper()

    override fun write(type: Logger2.LogType, tag: String?, msg: String?, sync: Boolean) {
        targets.forEach { it.write(type, tag, msg, sync) }

        if (settings.isThreadDumpEnabled){
            threadDumper.dumpThreads { dump ->
                targets.forEach {
                    it.write(Logger2.LogType.w, "Thread Debug", dump, sync)
                }
            }
        }
    }

    override fun close() {
        targets.forEach { it.close() }
        // Clearing after closing means later writes reach no target until new ones are added.
        targets.clear()
    }


    fun addTarget(target: LogTarget): Boolean {
        // Returns false when the same target is already registered, since the set rejects
        // duplicates.
        return targets.add(target)
    }

    companion object;

    private class ThreadDumper {
        private var count = 0L
        fun dumpThreads(printer: (String) -> Unit) {
            // The counter starts at 0, so the 1st, 11th, 21st write (counter values 0, 10, 20)
            // each report.
            if (count++ % 10 == 0L) {
                val threads = Thread.activeCount()
                printer("Threads dump: already created $threads threads")
                // Above 80 active threads, the thread group listing goes to standard output, not
                // to the targets.
                if (threads > 80) {
                    Thread.currentThread().threadGroup?.list()
                }
            }
        }
    }
}
