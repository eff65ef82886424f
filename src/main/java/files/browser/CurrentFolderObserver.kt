/*
 * Maps a folder path to a Flow of CurrentFolder values, where null is allowed.
 */
package files.browser

import app.filetab2.Path2
import kotlinx.coroutines.flow.Flow

interface CurrentFolderObserver {
    fun observeCurrentFolder(path: Path2.FolderPath): Flow<CurrentFolder?>
}
