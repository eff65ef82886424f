/*
 * Fans each log call out to every registered target. When thread dumps are enabled in the
 * settings, it also sends a periodic thread-count message to the same targets.
 */
package com.vk.log.internal.target

import com.vk.log.Log2
import com.vk.log.settings.LoggerSettings
import java.util.concurrent.CopyOnWriteArraySet

class CollectionTargets(private val settings: LoggerSettings) : LogTarget(){
    /**
     * Iteration works on a snapshot, so targets added during a log call don't disturb a running
     * forEach. Adding a duplicate target is a no-op.
     */
    private val targets = CopyOnWriteArraySet<LogTarget>()
    private val dumper = ThreadDumper()

    override fun log(type: Log2.LogType, tag: String?, msg: String?, fromAssert: Boolean) {
        targets.forEach {
            it.log(type, tag, msg, fromAssert)
        }

        if (settings.isThreadDumpEnabled) {
            // The dump goes through forwardToTargets rather than log, so it never re-enters the
            // dumper and recurses.
            dumper.dumpThreads { threadsLog ->
                forwardToTargets(this, Log2.LogType.w, "Thread Debug", threadsLog, fromAssert)
            }
        }
    }

    override fun clear() {
        targets.forEach {
            it.clear()
        }
        targets.clear()
    }

    fun addTarget(target: LogTarget) = targets.add(target)

    private class ThreadDumper {
        private var callCount = 0L

        fun dumpThreads(printer: (String) -> Unit) {
            // Post-increment makes calls 0, 10, 20 and so on dump, so the very first log call
            // always prints a count.
            if (callCount++ % 10 == 0L) {
                val activeCount = Thread.activeCount()
                printer("Threads dump: already created $activeCount threads")

                if (activeCount > 80) {
                    // ThreadGroup.list prints to standard output, not to the log targets.
                    Thread.currentThread().threadGroup?.list()
                }
            }
        }
    }

    companion object {
        fun forwardToTargets(targets: CollectionTargets, type: Log2.LogType, tag: String, msg: String, fromAssert: Boolean) {
            targets.targets.forEach {
                it.log(type, tag, msg, fromAssert)
            }
        }
    }
}
