/*
 * Supplies the SDK's ButtonState by loading the banner from UploadBannerConfigSource on every
 * call, and passes a null result through unchanged.
 */
package team.vk.cloud.upload.impl.domain

import autoupload.sdk.ButtonState
import autoupload.sdk.ButtonStateProvider
import team.vk.cloud.upload.impl.data.UploadBannerConfigSource

internal class GetNoSpaceInfoBlockConfigUseCaseImpl(
    private val noSpaceInfoBlockConfigRepository: UploadBannerConfigSource,
) : ButtonStateProvider {
    override fun invoke(): ButtonState? =
        noSpaceInfoBlockConfigRepository.loadBanner()
}
