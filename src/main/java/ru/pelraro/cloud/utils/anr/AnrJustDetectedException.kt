/*
 * Carries a stack trace taken from another thread as this throwable's own, with an ANR message
 * naming the activity and stage.
 */
package ru.pelraro.cloud.utils.anr

import java.io.PrintWriter

class AnrJustDetectedException(activityName: String, mainThreadStage: String, private val st: Array<StackTraceElement> )
    : Throwable("ANR happened. Activity: $activityName, mainThreadStage: $mainThreadStage") {

    /**
     * Returns the supplied array, not the trace captured where this object was built.
     */
    override fun getStackTrace(): Array<StackTraceElement> = st

    override fun printStackTrace(s: PrintWriter) {
        s.apply {
            println(this@AnrJustDetectedException)
            st.forEach { println("\tat $it") }
        }
    }
}
