/*
 * Debug-formatting helpers: one renders a slice of the current thread's stack trace, and the other
 * shortens long lists to a head and tail with element indices.
 */
package ru.pelraro.util.log

import kotlin.math.min

private const val LOG_COLLECTION_LIMIT = 10

fun getCallStack(traceStart: Int, maxDepth: Int): String {
    val stackTrace = Thread.currentThread().stackTrace
    // Both bounds are clamped to the trace length, so a start or depth past the end gives a
    // shorter or empty string.
    val from = min(traceStart, stackTrace.size)
    val until = min(from + maxDepth, stackTrace.size)
    return stackTrace.slice(from until until)
        .joinToString("\n") { "${it.className}.${it.methodName} (${it.fileName}:${it.lineNumber})" }
}

fun <T> logList(items: List<T>, maxAmount: Int = LOG_COLLECTION_LIMIT, separator: String = "\n"): String {
    if (items.size <= maxAmount) {
        return items.toString()
    }
    // For example, maxAmount 10 with 25 items prints indices 0–4, then "...", then 20–24; the loop
    // prints the tail except its last item, which is appended after it.
    val prefixAmount = maxAmount / 2
    val postfixAmount = maxAmount - prefixAmount
    return buildString {
        append("[")
        for (i in 0 until prefixAmount) {
            append("$i: ")
            append(items[i])
            append(separator)
        }
        append("...")
        append(separator)
        items.lastIndex.let { lastIndex ->
            for (i in (postfixAmount - 1) downTo 1) {
                val index = lastIndex - i
                append("$index: ")
                append(items[index])
                append(separator)
            }
            append("$lastIndex: ")
            append(items.last())
            append("]")
        }
    }
}
