/*
 * Asks the wrapped checkers in order, stops at the first non-null result, and returns its own
 * group name instead of that result, or null if none match.
 */
package ru.pelraro.cloud.melralor.scanner

import android.content.Context

internal class CompositeChecker(
    private val group: String,
    private val checkers: List<GroupChecker>
) : GroupChecker {
    override fun classify(context: Context, file: ScannedFile): String? {
        val classifiedInGroup = checkers.asSequence()
            .map { it.classify(context, file) }
            .firstOrNull { it != null }
        return if (classifiedInGroup != null) group else null
    }
}
