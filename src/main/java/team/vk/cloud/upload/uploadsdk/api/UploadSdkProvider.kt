package team.vk.cloud.upload.uploadsdk.api

import ru.pelraro.cloud.upload.CloudUploadFeature

/**
 * Gives the upload SDK; it is created on the first call and the same instance is returned after.
 */
interface UploadSdkProvider {
    fun provide(): CloudUploadFeature
}
