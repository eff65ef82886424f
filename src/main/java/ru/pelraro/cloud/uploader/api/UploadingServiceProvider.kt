package ru.pelraro.cloud.uploader.api

import retrofit2.Retrofit
import ru.pelraro.cloud.uploader.CloudUploader

/**
 * Builds [UploadingService] on the uploader host and HTTP client that [CloudUploader] was
 * initialized with.
 */
internal object UploadingServiceProvider {
    fun provide(): UploadingService =
        Retrofit.Builder()
            .baseUrl(CloudUploader.getBaseUrl())
            .client(CloudUploader.getClient())
            .build()
            .create(UploadingService::class.java)
}
