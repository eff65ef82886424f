/*
 * Suspend API that saves a ByteImage on the device and returns a local File.
 */
package team.vk.cloud.ai.photo.improving.api.data.source.local

import java.io.File

import team.vk.cloud.ai.photo.improving.api.domain.model.ByteImage

interface AiPhotoImprovingLocalSource {
  suspend fun saveImage(image: ByteImage)

  suspend fun getLocalFile(): File

}
