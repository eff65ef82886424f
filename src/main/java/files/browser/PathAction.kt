/*
 * Suspending action on a folder path that reports success or failure as Result<Unit>.
 */
package files.browser

import app.filetab2.Path2
import kotlin.Result

fun interface PathAction {
    suspend fun perform(path: Path2.FolderPath): Result<Unit>
}
