/*
 * Converts the decoded CTA settings into the domain StoriesCtaConfig by copying each of the four
 * flags one to one.
 */
package ru.pelraro.cloud.stories.data.mapper

import ru.pelraro.cloud.stories.data.network.models.StoriesCtaConfigDto
import ru.pelraro.cloud.stories.domain.model.StoriesCtaConfig
import javax.inject.Inject

class StoriesCtaConfigMapper @Inject constructor() {
    fun map(dto: StoriesCtaConfigDto): StoriesCtaConfig {
        // The DTO's properties are private, so its getter functions are the only way to read them
        // here.
        return StoriesCtaConfig(
            isEnabled = dto.isEnabled(),
            withPreview = dto.getWithPreview(),
            withSendLinkOption = dto.getWithSendLinkOption(),
            withSendFilesOption = dto.getWithSendFilesOption(),
        )
    }
}
