/*
 * Supplies a folder's cached listing as a flow and, for folders, adds or removes an emulated
 * mail-attachments entry. observeFolder takes the repository listing and combines it with
 * observeMailAttachesAccess, so each new listing or access value yields a fresh state. Paths
 * inside the emulated root itself get no repository listing.
 */
package team.vk.cloud.filetab.impl.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.filetab2.CacheState
import app.filetab2.Path2
import app.filetab.util.isFolder
import app.filelisting.FileListingRepository
import team.vk.cloud.filetab.impl.domain.emulation.EmulationRootResolver
import team.vk.cloud.filetab.impl.domain.emulation.MailAttachesFolderItem
import team.vk.cloud.filetab.impl.domain.emulation.MailAttachesPresence
import team.vk.cloud.filetab.impl.domain.emulation.insertInjected
import team.vk.cloud.filetab.impl.domain.emulation.removeInjected
import files.browser.FolderObserver

/**
 * An implementation of [FolderObserver] interface.
 */
internal class GetCloudItemListUseCaseImpl(
    private val repository: FileListingRepository,
    private val mailAttachesConfig: EmulationRootResolver,
    private val mailAttachesPresence: MailAttachesPresence,
) : FolderObserver {
    private fun observeMailAttachesAccess(attachPath: Path2.FolderPath?): Flow<Boolean> =
        if (mailAttachesConfig.isRootConfigured() && attachPath != null) {
            // With remote checks off, access is a constant true once the root is configured;
            // otherwise it follows the presence flow.
            if (!mailAttachesConfig.isRemoteEnabled()) flowOf(true) else mailAttachesPresence.observe()
        } else {
            flowOf(false)
        }

    override fun observeFolder(path: Path2): Flow<CacheState> {
        if (mailAttachesConfig.isPathInRoot(path)) return flowOf(CacheState.Undefined)
        // A missing listing becomes Undefined, so combine always has a state to work on.
        val flow = repository.observeListing(path).map { it ?: CacheState.Undefined }
        if (!path.isFolder()) return flow
        val attachPath = mailAttachesConfig.getRootPath()
        // combine emits only after both flows have produced a value, then again on each change of
        // either.
        return flow.combine(observeMailAttachesAccess(attachPath)) { list, hasAttachments ->
            if (hasAttachments && attachPath != null) {
                // The entry takes the root folder's name, and its size field carries the refresh
                // interval.
                list.insertInjected(
                    MailAttachesFolderItem(
                        name = attachPath.name,
                        size = mailAttachesConfig.getRefreshInterval(),
                    ),
                )
            } else {
                list.removeInjected()
            }
        }
    }
}
