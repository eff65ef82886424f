/*
 * Exposes one Flow of FolderChange events, which are either Moved or Renamed.
 */
package files.browser

import kotlinx.coroutines.flow.Flow

interface FolderChangeStream {
    val changes: Flow<FolderChange>
}
