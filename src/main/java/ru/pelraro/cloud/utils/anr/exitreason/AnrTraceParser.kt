/*
 * Turns ANR text into stable strings. It pulls the Subject line from a trace and takes
 * descriptions that start with a known prefix, and sanitize strips volatile parts so that similar
 * ANRs read alike.
 */
package ru.pelraro.cloud.utils.anr.exitreason

object AnrTraceParser {

    private val descriptionPrefixes = listOf("bg anr:", "user request after error:")
    private val datPattern = Regex("dat=\\S+")

    private val sanitizeRules: List<Pair<Regex, String>> = listOf(
        Regex("(for \\w+Event)\\(.*") to "$1",
        datPattern to "",
        Regex("(\\w+Record\\{)\\S+\\s+") to "\$1",
        Regex("([(,] ?)(?=\\p{XDigit}*\\d)\\p{XDigit}{5,8} ") to "\$1",
        Regex("\\b\\d+:") to "",
        Regex("\\bu\\d+(a\\d+)?\\b") to "",
        Regex("\\bt\\d+\\b") to "",
        Regex("flg=0x[0-9a-fA-F]+") to "",
        Regex("\\(has extras\\)") to "",
        Regex("\\b\\d+(ms)?\\b") to "N\$1",
        Regex("\\s+") to " "
    )

    /**
     * Only the first 30 lines are searched; a missing or blank subject gives null.
     */
    fun extractSubject(lines: Sequence<String>): String? {
        val line = lines.take(30).firstOrNull { it.startsWith("Subject:") } ?: return null
        return line.removePrefix("Subject:").trim().takeIf { it.isNotEmpty() }
    }

    /**
     * The prefix match is case-sensitive; any other description gives null.
     */
    fun extractDescription(description: String?): String? {
        if (description == null) return null
        val prefix = descriptionPrefixes.firstOrNull { description.startsWith(it) }
            ?: return null
        return description.removePrefix(prefix).trim().takeIf { it.isNotEmpty() }
    }

    /**
     * Rules run in list order, so dat= values and u0a12-style tokens are removed before numbers
     * turn into N; for example 5000ms becomes Nms and 12 becomes N, then the result is cut to 200
     * chars.
     */
    fun sanitize(subject: String): String {
        var result = subject
        for ((regex, replacement) in sanitizeRules) {
            result = regex.replace(result, replacement)
        }
        return result.trim().take(200)
    }

    fun maskDataUri(text: String): String = text.replace(datPattern, "dat=*")
}
