/*
 * One-off effect of the preview: OpenFile carries the archive info, public flag, cloud file name
 * and path for opening the file.
 */
package app.archive.preview

import team.vk.cloud.core.arch.viewmodel.UiEffect
import team.vk.cloud.viewer.archive.models.ArchiveInfo

sealed class PreviewAction : UiEffect {
    internal class OpenFile(
        val archiveInfo: ArchiveInfo,
        val isPublicFile: Boolean,
        val cloudFileName: String,
        val filePath: String,
    ) : PreviewAction()
}
