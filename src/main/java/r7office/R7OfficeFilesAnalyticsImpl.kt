package r7office

import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor
import ru.pelraro.cloud.models.item.CloudMediaItem
import team.vk.cloud.r7office.dependencies.IR7OfficeFilesAnalytics

/** Reports an office document opened in the viewer as a viewer-open event. */
class R7OfficeFilesAnalyticsImpl(
    private val interactor: FilesAnalyticsInteractor,
) : IR7OfficeFilesAnalytics {
    override fun trackFileOpen(mimeType: Int, name: String, parent: String, size: Long, isEdit: Boolean) {
        interactor.sendOpenViewerEvent(
            place = PLACE,
            isEdit = isEdit,
            mediaItem = CloudMediaItem(name, parent, mimeType, null, 0L, size, 0),
        )
    }

    private companion object {
        const val PLACE = "r7"
    }
}
