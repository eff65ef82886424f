package storiesnav

import ru.pelraro.cloud.stories.api.IStoriesFeatureApi
import stories.StoriesFeature

/**
 * Opens stories from outside the stories feature.
 */
object StoriesNavigation {
    val navigator: IStoriesFeatureApi
        get() = StoriesFeature.api
}
