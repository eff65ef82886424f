/*
 * Masks, in a log event's message, the value that follows any configured key, matched
 * case-insensitively for ASCII and only as a whole word. The constructor splits the key string,
 * sorts the keys longest first and chains them by lowercased first character. scrub walks the
 * message, tries the chain for each character, skips separators after a match, and hands the value
 * to maskValue, which reports ranges to the event and returns where scanning resumes.
 */
package app.logging.masking

import app.logging.LogEvent

/**
 * Provides masking through the [LogScrubber] interface for logs that contain sensitive by key.
 */
class SensitiveKeyMasker(sensitiveKeys: String) : LogScrubber {

    private val keys: Array<String>
    private val keyLengths: IntArray
    /**
     * Head of each first-character chain, indexed by ASCII code; -1 means no key starts with that
     * character.
     */
    private val headByChar = IntArray(128) { -1 }
    /**
     * Next key in the same chain, or -1 at the end of the chain.
     */
    private val nextIndex: IntArray

    init {
        val lengthDesc = Comparator<String> { o1, o2 -> compareValues(o2.length, o1.length) }
        val tieBreak = Comparator<String> { o1, o2 ->
            val c = lengthDesc.compare(o1, o2)
            if (c != 0) c else compareValues(o1, o2)
        }

        // Keys may be separated by pipes, commas or whitespace; duplicates are dropped only when
        // they are spelled identically.
        keys = sensitiveKeys
            .trim()
            .trim('|')
            .split('|', ',', ' ', '\n', '\t', '\r')
            .asSequence()
            .map { it.trim() }
            .filter { !it.isNullOrEmpty() }

            .distinct()

            .toList()
            .sortedWith(tieBreak)
            .toTypedArray()
        keyLengths = IntArray(keys.size) { keys[it].length }
        nextIndex = IntArray(keys.size) { -1 }

        // Chains keys by their lowercased first character, longest keys first
        for (i in keys.indices.reversed()) {
            val k = keys[i]
            if (k.isEmpty()) continue
            val first = k[0].toLowerAscii()
            // Keys that start with a non-ASCII character get no chain and are never matched.
            if (first.code < 128) {
                // Walking the indices backwards and pushing each key onto the head keeps every
                // chain in sorted order. With keys x and x-token, the text x-token=abc matches
                // x-token, although x alone would also match there because '-' is not a word
                // character.
                nextIndex[i] = headByChar[first.code]
                headByChar[first.code] = i
            }
        }
    }

    private fun skipSeparators(msg: String, i: Int): Int {
        val len = msg.length
        var j = i
        while (j < len && msg[j].isValueDelimiter()) j++
        while (j < len && msg[j].isValueDelimiter()) j++
        if (j < len && j - 1 > i && (msg[j - 1] == '"' || msg[j - 1] == '\'') && msg[j - 2] != msg[j - 1]) j--
        return j
    }

    private fun Char.isValueDelimiter(): Boolean =
        this == ' ' || this == '\t' || this == '\n' || this == '\r'
                || this == '=' || this == ':'
                || this == '{' || this == '('
                || this == '[' || this == '"'
                || this == '\'' || this == '>'
                || this == '-'

    private fun Char.isValueTerminator(): Boolean =
        this == ' ' || this == '\t' || this == '\n' || this == '\r'
                || this == ',' || this == ';' || this == '}'
                || this == ')' || this == ']' || this == '"'
                || this == '\''

    private fun isWholeWord(
        msg: String,
        start: Int,
        keyLength: Int
    ): Boolean {
        val beforeIsBoundary = start == 0 || !(msg[start - 1].isWordChar())
        val afterIndex = start + keyLength
        val afterIsBoundary = afterIndex >= msg.length || !(msg[afterIndex].isWordChar())
        return beforeIsBoundary && afterIsBoundary
    }

    /**
     * Non-ASCII characters count as word characters, so a key directly next to one is not a whole
     * word.
     */
    private fun Char.isWordChar(): Boolean =
        (this in 'a'..'z') || (this in 'A'..'Z') || (this in '0'..'9') || this == '_' || code >= 0x80

    private fun regionMatches(
        msg: String,
        msgStart: Int,
        pattern: String,
        patternLength: Int
    ): Boolean {
        if (msgStart + patternLength > msg.length) return false
        for (k in 0 until patternLength) {
            if (msg[msgStart + k].toLowerAscii() != pattern[k].toLowerAscii()) return false
        }
        return true
    }

    private fun Char.toLowerAscii(): Char =
        if (this in 'A'..'Z') (this + ('a' - 'A')) else this

    private fun maskValue(msg: String, idx: Int, logRecord: LogEvent): Int {
        val len = msg.length
        if (idx >= len) return -1

        val c = msg[idx]
        // A quoted value runs to the matching unescaped quote, or to the end of the message if no
        // quote closes it; the indices passed are its first and last characters inside the quotes.
        return if (c == '"' || c == '\'') {
            var i = idx + 1
            var esc = false
            while (i < len) {
                val d = msg[i]
                if (esc) {
                    esc = false
                } else when (d) {
                    '\\' -> esc = true
                    c -> {
                        logRecord.maskRange(idx + 1, i - 1)
                        return i - 1
                    }
                }
                i++
            }
            logRecord.maskRange(idx + 1, len - 1)
            len - 1
        } else {
            var i = idx
            // An unquoted value ends at the first terminator; a terminator right at idx gives the
            // range idx to idx - 1 and returns idx - 1.
            while (i < len && !msg[i].isValueTerminator()) i++
            logRecord.maskRange(idx, i - 1)
            i - 1
        }
    }

    override fun scrub(logRecord: LogEvent) {
        val message = logRecord.message
        if (message.isEmpty()) return
        if (keys.size == 0) return

        val len = message.length
        var pos = 0

        while (pos < len) {
            val ch = message[pos].toLowerAscii()
            if (ch.code >= 128) {
                pos++
                continue
            }
            var matched = false
            var keyIndex = headByChar[ch.code]
            while (keyIndex != -1) {
                val key = keys[keyIndex]
                val keyLength = keyLengths[keyIndex]
                if (regionMatches(message, pos, key, keyLength) && isWholeWord(message, pos, keyLength)) {
                    pos += keyLength
                    val end = skipSeparators(message, pos)
                    if (end < len) {
                        // A result of 0 or -1 leaves pos just after the key; otherwise scanning
                        // resumes after the masked value, so that text is not searched for keys.
                        maskValue(message, end, logRecord).takeIf { it > 0 }?.let { pos = it + 1 }
                    }
                    matched = true
                    break
                }
                keyIndex = nextIndex[keyIndex]
            }
            if (!matched) {
                pos++
            }
        }
    }
}
