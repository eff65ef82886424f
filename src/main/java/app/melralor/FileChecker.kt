/*
 * Checker contract: return a category name for a file, or null if unmatched.
 */
package app.melralor

import android.content.Context

interface FileChecker {
    fun categorize(context: Context, file: MediaFile): String?
}
