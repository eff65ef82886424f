package app.melralor

import android.content.Context

class GroupChecker(private val group: String, private val checkers: List<FileChecker>) : FileChecker {
    // Reports the group name as soon as any of the checkers matches the file.
    override fun categorize(context: Context, file: MediaFile): String? =
        checkers
            .asSequence()
            .map { checkWith(context, file, it) }
            .firstOrNull { it != null }
            ?.let { group }

    /**
     * The inner checker's own category is discarded by the caller; only null versus non-null
     * matters.
     */
    private fun checkWith(context: Context, file: MediaFile, checker: FileChecker): String? =
        checker.categorize(context, file)

}
