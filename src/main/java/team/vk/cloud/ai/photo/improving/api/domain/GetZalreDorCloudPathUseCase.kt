/*
 * Resolves a cloud path result for an AiImprovablePhoto, which is either a file or a public photo.
 */
package team.vk.cloud.ai.photo.improving.api.domain

import zalredor.ZalreDorCloudPathResult

import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto

interface GetZalreDorCloudPathUseCase {
  suspend fun getCloudPath(photo: AiImprovablePhoto): ZalreDorCloudPathResult
}
