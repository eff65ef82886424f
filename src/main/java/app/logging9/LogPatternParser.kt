/*
 * Turns a log layout pattern into an ordered list of tokens. It builds them as file tokens or as
 * string formatters, depending on which public method is called, and both methods share one
 * scanner that differs only in the factory it feeds. Literal text is buffered and flushed as one
 * token before each directive and at the end. Each directive or leftover fragment becomes its own
 * factory call, so the list keeps the pattern's left-to-right order.
 */
package app.logging9

import app.logging.format.Formatter2
import app.time.format.TimestampFormatter
import ru.pelraro.shared.cloud.logger.pattern.compile.factory.PatternParts
import tokens.FileTokenFactory
import tokens.StringTokenFactory
import tokens.TokenFactory
import logtokens.FileMaskingUtil
import logtokens.LogToken
import logtokens.Utf8FileWriter

/**
 * Both factories default to instances built from the given timestamp formatter; the masking util
 * and the file writer are passed only to the file factory.
 */
internal class LogPatternParser(
    private val timeStampFormatter: TimestampFormatter,
    private val fileMaskingUtil: FileMaskingUtil,
    private val utf8FileWriter: Utf8FileWriter,
    private val stringTokenFactory: TokenFactory<Formatter2> = StringTokenFactory(timeStampFormatter),
    private val fileTokenFactory: TokenFactory<LogToken> = FileTokenFactory(
        timeStampFormatter,
        fileMaskingUtil,
        utf8FileWriter
    ),
) {
    /**
     * Scans left to right with index i, where a '%' starts a directive made of letters with an
     * optional {param}. For example, "%d{HH} %Lvl: %m%%" yields TIME, " ", LEVEL, ": ", MESSAGE,
     * "%". The HH parameter is dropped, Lvl matches case-insensitively, and %% ends up as a
     * literal percent in the final text flush.
     */
    private fun <T> parsePattern(pattern: String, tokenFactory: TokenFactory<T>): List<T> = buildList(16) {
        val raw = StringBuilder()
        var i = 0
        while (i < pattern.length) {
            val char = pattern[i]
            when {
                char != '%' -> raw.append(char).also { i++ }
                // A doubled percent is an escape and stays in the literal buffer instead of
                // starting a directive.
                i + 1 < pattern.length && pattern[i + 1] == '%' -> raw.append('%').also { i += 2 }
                else -> {
                    // Flush pending literal text first so its token comes before the directive's
                    // token.
                    if (raw.isNotEmpty()) {
                        add(tokenFactory.create(raw.toString()))
                        raw.setLength(0)
                    }
                    val nameStart = i + 1
                    // A '%' as the last character is emitted on its own as "%" and ends the scan.
                    if (nameStart >= pattern.length) {
                        add(tokenFactory.create("%"))
                        break
                    }
                    var nameEnd = nameStart
                    while (nameEnd < pattern.length && pattern[nameEnd].isLetter()) nameEnd++
                    val name = pattern.substring(nameStart, nameEnd)
                    // A '%' followed by a non-letter, as in "%5", emits "%" and advances by one,
                    // so the following characters are read as literal text.
                    if (name.isEmpty()) {
                        add(tokenFactory.create("%"))
                        i++
                        continue
                    }
                    val param: String?
                    if (nameEnd < pattern.length && pattern[nameEnd] == '{') {
                        val end = pattern.indexOf('}', nameEnd + 1)
                        // Without a closing brace, the name is emitted as the text "%name" and
                        // scanning resumes at the '{', which then becomes literal text.
                        if (end == -1) {
                            add(tokenFactory.create("%$name"))
                            i = nameEnd
                            continue
                        }
                        param = pattern.substring(nameEnd + 1, end)
                        i = end + 1
                    } else {
                        param = null
                        i = nameEnd
                    }
                    // Names and parameters match case-insensitively; a parameter on any directive
                    // other than the exception one is parsed but ignored.
                    val key = name.lowercase()
                    val paramKey = param?.lowercase()
                    // The exception directive gives the short form only for the parameter "short";
                    // any other parameter, or none, gives the full form.
                    val supported = when (key) {
                        "t", "trd", "thread" -> tokenFactory.create(PatternParts.THREAD)
                        "d", "time" -> tokenFactory.create(PatternParts.TIME)
                        "n", "newline" -> tokenFactory.create(PatternParts.NEW_LINE)
                        "p", "lvl", "level" -> tokenFactory.create(PatternParts.LEVEL)
                        "v", "value" -> tokenFactory.create(PatternParts.VALUE)
                        "k", "key" -> tokenFactory.create(PatternParts.KEY)
                        "m", "mes", "message" -> tokenFactory.create(PatternParts.MESSAGE)
                        "tag" -> tokenFactory.create(PatternParts.TAG)
                        "ex", "exception", "stacktrace" -> when (paramKey) {
                            "short" -> tokenFactory.create(PatternParts.EXCEPTION_SHORT)
                            else -> tokenFactory.create(PatternParts.EXCEPTION_FULL)
                        }
                        else -> null
                    }
                    if (supported != null) {
                        add(supported)
                    } else {
                        // An unrecognized directive is rebuilt as its original text, keeping the
                        // original case of name and parameter, and passed to the factory as that
                        // text.
                        val unknown = buildString {
                            append('%')
                            append(name)
                            if (param != null) {
                                append('{')
                                append(param)
                                append('}')
                            }
                        }
                        add(tokenFactory.create(unknown))
                    }
                }
            }
        }
        // Flush any literal text left after the last directive.
        if (raw.isNotEmpty()) {
            add(tokenFactory.create(raw.toString()))
        }
    }

    fun parseFileTokens(pattern: String): List<LogToken> =
        parsePattern(pattern, fileTokenFactory)

    fun parseStringTokens(pattern: String): List<Formatter2> =
        parsePattern(pattern, stringTokenFactory)
}
