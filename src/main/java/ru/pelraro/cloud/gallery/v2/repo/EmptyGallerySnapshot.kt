package ru.pelraro.cloud.gallery.v2.repo

import app.hilt.entry.EarlyEntryPoints
import kotlinx.coroutines.Dispatchers
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.cloud.ui.views.applicationScope

/**
 * A new snapshot with its own state (no update under way) over the gallery's local store and web API, built as
 * [GallerySnapshot.init] builds the shared one: each call gives its own instance, apart from [GallerySnapshot.getInstance].
 */
fun GallerySnapshot.Companion.empty(): GallerySnapshot {
    val application = CloudBaseApplication.getInstance()
    return GallerySnapshotImpl(
        appScope = application.applicationScope(),
        ioDispatcher = Dispatchers.IO,
        webApi = EarlyEntryPoints.get(
            application,
            GallerySnapshot.GallerySnapshotEntryPoint::class.java,
        ).getGalleryWebApi(),
        localApi = GalleryRepository.create(),
        albumParams = GallerySnapshotImpl.AlbumParams(
            controlFolderName = application.getString(R.string.gallery_control_folder_name),
            screenshotNameInPath = application.getString(R.string.gallery_screenshot_name_in_path),
        ),
    )
}
