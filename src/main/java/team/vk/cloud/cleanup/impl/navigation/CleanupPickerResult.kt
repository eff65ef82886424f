/*
 * A Parcelable result with two cases: Success carries the freed bytes and the deleted photo and
 * video counts, and Error carries a DeleteError plus a name string.
 */
package team.vk.cloud.cleanup.impl.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import team.vk.cloud.cleanup.impl.delete.CleanupDeleteContract

sealed class CleanupPickerResult : Parcelable {
    @Parcelize
    data class Success(
        val freedBytes: Long,
        val deletedPhotoCount: Int,
        val deletedVideoCount: Int,
    ) : CleanupPickerResult()

    @Parcelize
    data class Error(
        val error: CleanupDeleteContract.DeleteError,
        val errorName: String,
    ) : CleanupPickerResult()
}
