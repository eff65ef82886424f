@file:JvmName("TokenRedactionKt")

package team.vk.cloud.core.utils

import android.annotation.SuppressLint

@SuppressLint("RegExpUnexpectedAnchor")
private val tokenPattern = Regex("[Tt]oken=(?<tokenValue>[0-9a-fA-F]*)(&|\$)")

fun String.redactTokens(): String {
    // Returns the same string untouched when no token is present.
    val initialMatch = tokenPattern.find(input = this) ?: return this
    val redacted = StringBuilder(this)
    val tokenRanges = ArrayList<IntRange>(2)

    var match: MatchResult? = initialMatch
    while (match != null) {
        val tokenGroup = match.groups["tokenValue"]
        if (tokenGroup?.range != null) {
            tokenRanges.add(tokenGroup.range)
        }
        match = match.next()
    }

    // Replacing ranges from the last to the first one
    // So changing a length of a current range doesn't affect indexes of all others
    tokenRanges.reverse()
    for (range in tokenRanges) {
        // IntRange.last is inclusive, so +1 gives the exclusive end StringBuilder.replace expects.
        redacted.replace(range.first, range.last + 1, "REDACTED")
    }

    return redacted.toString()
}
