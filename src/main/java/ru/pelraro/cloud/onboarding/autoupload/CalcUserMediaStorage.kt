/*
 * Sums the byte sizes and row counts of MediaStore images and videos, both external and internal,
 * and turns them into gigabyte figures and an image-to-video size ratio. calcStorage calls
 * getCount once per content URI, passing lambdas that bump its local totals, then builds the
 * result. The permission checks gate whether that scan is run.
 */
package ru.pelraro.cloud.onboarding.autoupload

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsResolverDelegate
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object CalcUserMediaStorage {

    data class CalcUserMediaStorageResult(
        val imagesTotalSize: Long,
        val imagesTotalCount: Int,
        val imagesGBCount: Double,
        val videosTotalSize: Long,
        val videosTotalCount: Int,
        val videosGBCount: Double,
        val mediaTotalSize: Long,
        val mediaGBCount: Double,
        val photosWeight: Float
    ) {
        /**
         * Strict comparison against 8 GiB (8589934592 bytes), so exactly 8 GiB counts as not
         * under.
         */
        val isMediaTotalSizeUnder8Gb: Boolean
            get() = mediaTotalSize < 8L * 1024L * 1024L * 1024L
    }

    suspend fun calcStorage(applicationContext: Context): CalcUserMediaStorageResult {
        // All four totals start at 1 rather than 0, so each total is one above what the rows add
        // up to. This also keeps videosTotalSize nonzero, so the photosWeight division never
        // divides by zero.
        var imagesTotalSize: Long = 1
        var imagesTotalCount = 1
        var videosTotalSize: Long = 1
        var videosTotalCount = 1

        // Both image URIs feed the same image totals through the lambdas; getCount's parameter
        // names are reused here for images.
        getCount(
            applicationContext,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            incVideosTotalCount = { imagesTotalCount++ },
            incVideosTotalSize = { imagesTotalSize += it },
        )
        getCount(
            applicationContext,
            MediaStore.Images.Media.INTERNAL_CONTENT_URI,
            incVideosTotalCount = { imagesTotalCount++ },
            incVideosTotalSize = { imagesTotalSize += it },
        )

        getCount(
            applicationContext,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            incVideosTotalCount = { videosTotalCount++ },
            incVideosTotalSize = { videosTotalSize += it },
        )
        getCount(
            applicationContext,
            MediaStore.Video.Media.INTERNAL_CONTENT_URI,
            incVideosTotalCount = { videosTotalCount++ },
            incVideosTotalSize = { videosTotalSize += it },
        )

        val mediaTotalSize = imagesTotalSize + videosTotalSize
        // Divides by 1024³, so 3221225472 bytes gives 3.0.
        val gb = 1024.0 * 1024.0 * 1024.0

        return CalcUserMediaStorageResult(
            imagesTotalSize = imagesTotalSize,
            imagesTotalCount = imagesTotalCount,
            imagesGBCount = (imagesTotalSize / gb),
            videosTotalSize = videosTotalSize,
            videosTotalCount = videosTotalCount,
            videosGBCount = (videosTotalSize / gb),
            mediaTotalSize = mediaTotalSize,
            mediaGBCount = (mediaTotalSize / gb),
            photosWeight = imagesTotalSize / videosTotalSize.toFloat()
        )
    }

    /**
     * A null context yields false without building the delegate.
     */
    private fun hasReadStoragePermission(context: Context?) = context
        ?.let {
            val delegate = ReadStoragePermissionsResolverDelegate(it)
            delegate.allPermissionsGranted(context)
        } ?: false

    /**
     * Requires both the read permission and the remote flag; either one false gives false.
     */
    fun isTrialCalcStorageAllowed(context: Context?) =
        hasReadStoragePermission(context) && RemoteParams.getInstance().isTrialCalcStorageEnabled

    fun canCalcStorage(context: Context?) = hasReadStoragePermission(context)

    private suspend fun getCount(
        applicationContext: Context,
        mediaUri: Uri,
        incVideosTotalCount: () -> Unit,
        incVideosTotalSize: (Long) -> Unit,
    ) = withContext(Dispatchers.IO) {

        val projection = arrayOf(
            MediaStore.MediaColumns.SIZE
        )

        // A null cursor from the query skips the block, adding nothing; use closes the cursor even
        // if reading throws.
        applicationContext.contentResolver.query(
            mediaUri,
            projection,
            null,
            null,
            null
        )?.use {
            // Throws if the SIZE column is absent from the cursor.
            val sizeNumber =
                it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
            while (it.moveToNext()) {
                val size = it.getLong(sizeNumber)
                incVideosTotalCount()
                incVideosTotalSize(size)
            }
        }
    }
}
