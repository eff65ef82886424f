/*
 * Turns a filled LogVisitor into the tag and the message body passed to Android's log calls.
 */
package ru.pelraro.cloud.reporting.collectors.log

import java.io.PrintWriter
import java.io.StringWriter

internal class LogFormatter {

    /**
     * Empty name, text and params are skipped, but bucketId and sessionId always appear. Lines are
     * joined with a newline plus four spaces, so name "login", text "ok", params {a=1}, bucketId
     * "b" and sessionId "s" give "Event login reported\n    ok\n    a: 1\n    bucketId: b\n
     * sessionId: s".
     */
    fun format(visitor: LogVisitor): String {
        val result = mutableListOf<String>()

        if (visitor.name.isNotEmpty()) {
            result.add("Event ${visitor.name} reported")
        }

        if (visitor.text.isNotEmpty()) {
            result.add(visitor.text)
        }

        visitor.throwable?.let { throwable ->
            StringWriter().use { strings ->
                PrintWriter(strings).use { printer ->
                    throwable.printStackTrace(printer)
                    result.add("Exception reported")
                    result.add(strings.toString())
                }
            }
        }

        if (visitor.params.isNotEmpty()) {
            result.addAll(visitor.params.map { entry ->
                "${entry.key}: ${entry.value}"
            })
        }

        result.add("bucketId: ${visitor.bucketId}")
        result.add("sessionId: ${visitor.sessionId}")

        return result.joinToString("\n    ")
    }

    fun header(visitor: LogVisitor): String {
        return "[${visitor.threadId}] ${visitor.component}"
    }
}
