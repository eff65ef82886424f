/*
 * Host-supplied data for the files list: nodes for a path wrapped in Result, current folder info,
 * and promo and auto-upload indicator streams.
 */
package team.vk.cloud.files.impl.common.dependencies

import account.AccountInfo
import account.CloudNode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface FilesDependencies {

  suspend fun loadFiles(path: String): Result<List<CloudNode>>

  fun observePromoInformerState(): StateFlow<Boolean>

  fun observeAutoUploadTurnedOff(): Flow<Boolean>

  suspend fun getCurrentFolder(): AccountInfo
}
