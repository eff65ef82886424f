package testsupport

import java.util.Collections

/** Runs [block] collecting uncaught exceptions ("thread: first [lines] trace lines"; also to the earlier handler if [handOn]), then restores it. */
fun <T> collectUncaughtExceptions(lines: Int = 12, handOn: Boolean = false, block: (uncaught: List<String>) -> T): T {
    val uncaught = Collections.synchronizedList(mutableListOf<String>())
    val previous = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { thread, e ->
        uncaught += "${thread.name}: " + e.stackTraceToString().lineSequence().take(lines).joinToString("\n")
        if (handOn) previous?.uncaughtException(thread, e)
    }
    try {
        return block(uncaught)
    } finally {
        Thread.setDefaultUncaughtExceptionHandler(previous)
    }
}
