/*
 * Declares a per-object stream of download item states, looked up by object id.
 */
package vk.team.cloud.download.api.progress.observe

import app.download.FileDownloadItemState
import kotlinx.coroutines.flow.Flow

public interface ObserveDownloadObjectProgressUseCase {

    public fun observe(objectId: Long): Flow<FileDownloadItemState>
}
