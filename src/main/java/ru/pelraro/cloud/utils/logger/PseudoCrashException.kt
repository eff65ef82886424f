package ru.pelraro.cloud.utils.logger

import java.io.PrintWriter

/**
 * Фейковое исключение с заранее переданным стеком.
 * При вызове printStackTrace печатает переданный стектрейс в специальном формате.
 */
class PseudoCrashException(
        threadName: String,

        fakeExceptionName: String,

        shortDescription: String?,

        fullDescription: String?,

        /**
         * стэк трейс, который печатается в printStackTrace
         */
        private val stacktrace: Array<StackTraceElement>?
) : Throwable("PseudoCrashException: $fakeExceptionName. Thread: $threadName" +
        (if (shortDescription.isNullOrEmpty()) "" else ", Brief: $shortDescription") +
        (if (fullDescription.isNullOrEmpty()) "" else ", Detailed: $fullDescription")) {

    /**
     * Prints the message built in the constructor, then one "\tat" line per stored frame, so the
     * output reads like a normal stack trace.
     */
    override fun printStackTrace(s: PrintWriter) {
        s.println(this)
        // A null stack prints only the message line; an empty array prints the same.
        stacktrace?.let {
            for (traceElement in it) {
                s.println("\tat $traceElement")
            }
        }
    }
}
