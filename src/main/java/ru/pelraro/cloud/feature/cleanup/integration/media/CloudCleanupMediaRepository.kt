/*
 * Adapts cleanup content from the cloud feature into CleanupMediaFiles and sends the selected URIs
 * back to it. observe maps each emitted CleanupState through toCandidates. Content becomes photo
 * and video lists through toMediaItems, and Empty becomes two empty lists. submitUris hands the
 * URIs to markFilesDeleted, with photos passed as images.
 */
package ru.pelraro.cloud.feature.cleanup.integration.media

import android.net.Uri

import app.cleanup.media.CleanupMediaFile
import app.cleanup.media.CleanupMediaFiles
import app.cleanup.media.CleanupMediaRepository

import cleanup.CleanupState
import cleanup.FilesToCleanupInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import team.vk.cloud.garrerel.CloudGarreRelFeature

class CloudCleanupMediaRepository(
    private val garreRelFeature: CloudGarreRelFeature,
) : CleanupMediaRepository {
    override fun observe(): Flow<CleanupMediaFiles> {
        return garreRelFeature.observeCleanupContent().map {
            it.toCandidates()
        }
    }

    override suspend fun submitUris(photoUris: List<Uri>, videoUris: List<Uri>) {
        garreRelFeature.markFilesDeleted(
            videoUris = videoUris,
            imageUris = photoUris,
        )
    }

    private fun CleanupState.toCandidates(): CleanupMediaFiles {
        return when (this) {
            is CleanupState.Content -> {
                CleanupMediaFiles(
                    photos = images.toMediaItems(isVideo = false),
                    videos = videos.toMediaItems(isVideo = true),
                )
            }

            // Empty still yields a value, so observers get an explicit cleared state.
            CleanupState.Empty -> {
                CleanupMediaFiles(
                    photos = emptyList(),
                    videos = emptyList(),
                )
            }
        }
    }

    /**
     * isVideo comes from the caller, not the file, so one mapping serves both images and videos.
     */
    private fun FilesToCleanupInfo.toMediaItems(isVideo: Boolean): List<CleanupMediaFile> {
        return files.map { file ->
            CleanupMediaFile(
                uri = file.localUri,
                mediaId = file.mediaId,
                sizeBytes = file.size,
                lastModified = file.lastModified,
                isVideo = isVideo,
                relativePath = file.relativePath,
            )
        }
    }
}
