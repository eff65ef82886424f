/*
 * View contract for progress visibility, navigating to or opening folder paths, refreshing,
 * handling a selection intent and closing.
 */
package navigation.view

import app.filetab2.Path2
import app.filetab2.SelectionIntent

interface NavigationView {

    fun setProgressVisible2(visible: Boolean)

    fun hideProgress()

    fun navigateToPath(path: Path2.FolderPath)

    fun openPath(path: Path2.FolderPath)

    fun refresh2()

    fun openIntent(intent: SelectionIntent)

    fun close2()
}
