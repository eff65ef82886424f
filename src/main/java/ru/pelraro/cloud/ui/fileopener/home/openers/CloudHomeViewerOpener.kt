/*
 * Sends a fixed set of file kinds from the home list to ImageViewerActivity. The current folder,
 * sort type, source, search flag and an optional name-filter selection travel in intent extras.
 * canOpen looks only at the kind. open launches the viewer for a result and then records an
 * analytics event.
 */
package ru.pelraro.cloud.ui.fileopener.home.openers

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.treedb.SearchWhereClause
import ru.pelraro.cloud.ui.fileopener.home.FileOpener
import ru.pelraro.cloud.ui.fileopener.home.FileOpenerRegistry
import ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenParams
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class CloudHomeViewerOpener(
    private var remoteParamsProvider: Provider<RemoteParams>
) : FileOpener {

    override fun canOpen(
        file: CloudFile,
        openParams: HomeFileOpenParams
    ): Boolean {
        // Kind 122 overlaps with EpubFileOpener, which also accepts it when both of its flags are
        // on. Both checks share isFeatureEpubReaderEnabled.
        return when (file.kind) {
            1,
            3,
            8 -> true

            /** Epub-файл открывается здесь, только если включена фича epub-ридера */
            122 -> remoteParamsProvider.get().isFeatureEpubReaderEnabled

            else -> false
        }
    }

    override fun open(
        activity: FragmentActivity,
        file: CloudFile,
        openParams: HomeFileOpenParams,
        delegate: FileOpenerRegistry
    ) {
        val viewerIntent = Intent(
            activity,
            ImageViewerActivity::class.java
        )
        viewerIntent.putExtra(
            "EXT_ACTUAL_FOLDER",
            openParams.actualFolder
        )
        viewerIntent.putExtra(
            "EXT_ACTUAL_FILE",
            file.name
        )
        viewerIntent.putExtra(
            "EXT_SORT_TYPE",
            openParams.sortType
        )
        viewerIntent.putExtra(
            "E00011",
            openParams.source
        )
        viewerIntent.putExtra(
            "EXT_FROM_SEARCH",
            openParams.isFromSearch
        )

        // Selection extras are added only when a name filter exists. Without one, the viewer
        // receives no selection keys at all, not empty ones.
        if (openParams.nameSearchFilter != null) {
            val whereClause = SearchWhereClause(openParams.nameSearchFilter)
            viewerIntent.putExtra(
                "EXT_SELECTION",
                whereClause.selection
            )
            viewerIntent.putExtra(
                "EXT_SELECTION_ARGUMENTS",
                whereClause.selectionArgs
            )
        }
        // The viewer is started for a result with request code 60237, so its reply returns to this
        // activity's onActivityResult. The analytics call below runs right after launching, not
        // after the viewer closes.
        activity.startActivityForResult(
            viewerIntent,
            60237
        )
        Analytics.getOverquotaNotifier().trackViewer()
    }
}
