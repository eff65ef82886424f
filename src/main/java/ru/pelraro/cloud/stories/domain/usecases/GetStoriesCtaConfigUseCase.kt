/*
 * Returns the CTA switches straight from the repository, synchronously, with no caching or
 * transformation.
 */
package ru.pelraro.cloud.stories.domain.usecases

import ru.pelraro.cloud.stories.data.repositories.StoriesCtaConfigRepository
import ru.pelraro.cloud.stories.domain.model.StoriesCtaConfig

class GetStoriesCtaConfigUseCase(private val repository: StoriesCtaConfigRepository) {

    fun execute(): StoriesCtaConfig {
        return repository.loadCtaConfig()
    }
}
