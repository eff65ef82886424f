/*
 * Sends files whose kind is 2 to the in-app viewer, opening them by folder, name and sort order.
 */
package ru.pelraro.cloud.ui.fileopener.home.openers

import androidx.fragment.app.FragmentActivity
import player.PlayerHost
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.ui.fileopener.home.FileOpener
import ru.pelraro.cloud.ui.fileopener.home.FileOpenerRegistry
import ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenParams

object ImageHomeFileOpener : FileOpener {

    override fun canOpen(
        file: CloudFile,
        openParams: HomeFileOpenParams,
    ): Boolean = file.kind == 2

    override fun open(
        activity: FragmentActivity,
        file: CloudFile,
        openParams: HomeFileOpenParams,
        delegate: FileOpenerRegistry,
    ) {
        // If the activity is not a PlayerHost, or it returns no viewer navigator, the call is
        // skipped and nothing opens.
        val playerHost = activity as? PlayerHost
        playerHost?.getViewerNavigator()?.openFile(openParams.actualFolder, file.name, openParams.sortType)
    }
}
