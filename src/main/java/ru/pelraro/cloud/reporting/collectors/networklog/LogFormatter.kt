/*
 * Turns a filled LogEntry into a tag and a plain-text message, or null when the entry has no
 * callId. The message is built in a fixed order: the request line, a blank line and the headers,
 * then, for responses only, either the response body or the failure details, followed by the
 * stats. The three regexes given at construction mask parts of the URL, the header values and the
 * response body by replacing what they match with "...".
 */
package ru.pelraro.cloud.reporting.collectors.networklog

import java.io.PrintWriter
import java.io.StringWriter

class LogFormatter(
    private val hideHeadersRegex: Regex,
    private val hideUrlRegex: Regex,
    private val hideBodyRegex: Regex
) {

    @Suppress("SpellCheckingInspection")
    fun format(
        visitor: LogEntry
    ): Pair<String, String>? {
        // Записи без callId не логируются
        if (visitor.callId.isEmpty()) {
            return null
        }
        // Requests and responses of the same call share the callId, so callId "7" gives
        // "ru.pelraro.cloud/request/7" and "ru.pelraro.cloud/response/7".
        val tag = if (visitor.isRequest) {
            "${LOG_FILE_TITLE}request/${visitor.callId}"
        } else {
            "${LOG_FILE_TITLE}response/${visitor.callId}"
        }
        val message = StringBuilder()
        //Идентификация запроса
        appendRequestLine(message, visitor)
        //Заголовки запроса/ответа
        message.append("\n")
        appendRequestHeaders(message, visitor)
        // A request message ends after its headers, and the body, failure and stats sections are
        // written only for responses.
        if (visitor.isRequest) return tag to message.toString()

        // Тело ответа или данные об ошибке
        if (visitor.throwable == null && visitor.networkError.isEmpty()) {
            message.append("\n")
            appendResponse(message, visitor)
        } else {
            message.append("\n")
            appendFailure(message, visitor)
        }
        // Статистика
        message.append("\n")
        message.append("\n")
        appendStats(message, visitor)
        return tag to message.toString()
    }

    private fun appendRequestLine(sb: StringBuilder, visitor: LogEntry) {
        sb.append(visitor.method)
            .append(" ")
            .append(visitor.url.replace(hideUrlRegex, "..."))
            .append("\n")
    }

    private fun appendRequestHeaders(message: StringBuilder, visitor: LogEntry) {
        visitor.headers.forEach { (k, v) ->
            message.append(k)
                .append(": ")
                .run {
                    // The whole header name must match the regex, not the value; a matching header
                    // keeps its name and shows "..." in place of its value.
                    if (k.matches(hideHeadersRegex)) {
                        append("...")
                    } else {
                        append(v)
                    }
                }
                .append("\n")
        }
    }

    private fun appendResponse(sb: StringBuilder, visitor: LogEntry) {
        sb.append("Response:\n")
            .append(visitor.responseStatus)
            .append("\n")
            .append(visitor.responseBody.replace(hideBodyRegex, "..."))
    }

    private fun appendFailure(sb: StringBuilder, visitor: LogEntry) {
        sb.append("Request failed:\n")

        // The throwable takes precedence over networkError when both are present, and its full
        // stack trace is printed into the message.
        if (visitor.throwable != null) {
            StringWriter().use { sw ->
                PrintWriter(sw).use { pw ->
                    visitor.throwable?.printStackTrace(pw)
                    sb.append(sw)
                }
            }
        } else {
            sb.append(visitor.networkError)
        }
    }

    private fun appendStats(sb: StringBuilder, visitor: LogEntry) {
        sb.append("Request stats:\n")
        visitor.stats.forEach { (k, v) ->
            sb.append(k)
                .append(": ")
                .append(v)
                .append("\n")
        }
    }

    companion object {
        /**
         * Prefix of every tag, giving e.g. "ru.pelraro.cloud/response/42" for callId "42".
         */
        const val LOG_FILE_TITLE = "ru.pelraro.cloud/"
    }
}
