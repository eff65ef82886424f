/*
 * Holds the stories feature singleton state. The first init call stores the dependencies, points
 * LoggerFacade at dependencies.authApi and creates the api. Later calls return early.
 */
package stories

import logging.LoggerFacade
import ru.pelraro.cloud.stories.api.IStoriesFeatureApi
import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies

object StoriesFeature {

    @Volatile
    lateinit var dependencies: StoriesFeatureDependencies
        private set

    @Volatile
    lateinit var api: IStoriesFeatureApi
        private set

    fun init(
        dependencies: StoriesFeatureDependencies,
    ) {
        // api is assigned last, so init only counts as done once all earlier steps have finished.
        if (::api.isInitialized) {
            return
        }

        this.dependencies = dependencies

        LoggerFacade.setLogger(dependencies.authApi)

        api = StoriesFeatureApiImpl()
    }

}
