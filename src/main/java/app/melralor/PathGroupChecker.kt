/*
 * Claims a file for one fixed group when its absolute path matches the given pattern. The class is
 * open so that fixed-pattern checkers can subclass it.
 */
package app.melralor

import android.content.Context
import ru.pelraro.cloud.melralor.scanner.analyze.PathPattern

/**
 * applies [group] if file path matches to [pathMatcher]
 * */
open class PathGroupChecker(
    private val pathMatcher: PathPattern.PathMatcher,
    private val group: String
) : FileChecker {
    override fun categorize(context: Context, file: MediaFile): String? =
        if (pathMatcher.matches(file.localFile.absolutePath))
            group
        else
            null
}
