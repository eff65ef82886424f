/*
 * Builds a ", "-separated list of the names of upload sources that have upload enabled, taken from
 * the first snapshot emitted by the upload SDK. A null snapshot gives an empty string.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain

import kotlinx.coroutines.flow.first

import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider

class GetUploadSourcesUseCase(
    private val uploadSdkProvider: UploadSdkProvider
) {

    suspend operator fun invoke(): String {
        val settings = uploadSdkProvider.provide().observeSnapshotFiles().first()
        return settings?.filter { it.uploadEnabled }?.joinToString {
            it.name.orEmpty()
        }.orEmpty()
    }
}
