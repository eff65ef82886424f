package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.R
import ru.pelraro.cloud.feature.stories.StoriesFeatureParams
import stories.b_2

/**
 * Builds the stories feature parameters from the application and the early entry point, then hands
 * them to b_2.c in one call.
 */
class StoriesStartup(
    private val application: CloudBaseApplication,
    private val point: CloudBaseApplication.ApplicationEarlyEntryPoint,
) {
    fun execute() {
        // Each dependency is resolved at the moment execute runs, so the application's URL pack
        // and scope must already be set up.
        b_2.c(
            StoriesFeatureParams(
                context = application.applicationContext,
                coroutineScope = application.applicationScope,
                baseUrl = application.dravoTecProvider.getDravoTec().storiesApiHost,
                clientTrue = application.resources.getString(R.string.stories_client_true),
                imageLoader = point.storiesImageLoader(),
                listener = point.storyEventListener(),
                remoteParamsProvider = application.remoteParamsProvider,
                okHttpClient = point.storyOkHttpClient(),
                sharingUtil = point.storySharingUtil(),
                dependencies = point.storiesAutoUploadDependencies(),
                preferences = point.preferencesProvider(),
            )
        )
    }
}
