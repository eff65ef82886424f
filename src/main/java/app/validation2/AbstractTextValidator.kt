/*
 * Shared base for text validators: subclasses supply a prefix message, call findMatches to collect
 * offending characters and pass them to buildErrorMessage. Strings are read from resources on each
 * access.
 */
package app.validation2

import android.text.TextUtils
import strings.StringIds
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.registration.presentation.delegates.FieldFormatter
import java.util.regex.Pattern

abstract class AbstractTextValidator(val resources: Resources) : FieldFormatter {

    companion object;

    abstract val prefixMessage: String

    private val spaceName: String
        get() = resources.getString(StringIds.space)

    /**
     * Builds "prefix a, b and c": for ["<", ">", ":"] it gives the prefix, then "<, >", then the
     * localized "and", then ":". The list must not be empty.
     */
    fun buildErrorMessage(invalidChars: List<String>): String {
        return if (invalidChars.size == 1) {
            "$prefixMessage " + invalidChars[0].toString()
        } else {
            "$prefixMessage " + TextUtils.join(
                ", ",
                invalidChars.subList(0, invalidChars.size - 1)
            ) + " " + resources.getString(StringIds.and) + " " + invalidChars[invalidChars.size - 1]
        }
    }

    // Collects distinct matches of the regex, checked grapheme by grapheme
    fun findMatches(regex: String, input: String): List<String> {
        val strings = GraphemeSplitter.splitGraphemes(input)
        val matches = mutableListOf<String>()
        val pattern = Pattern.compile(regex)
        for (s in strings) {
            val matcher = pattern.matcher(s.text)
            while (matcher.find()) {
                val match = matcher.group(0)
                // A matched space is reported by its localized name so that it stays visible in
                // the message.
                val result = if (match == " ") spaceName else match
                if (!matches.contains(result)) {
                    matches.add(result)
                }
            }
        }
        return matches
    }
}
