/*
 * Gathers context, coroutine scope, hosts, image loading, HTTP client, sharing, auto-upload and
 * preference collaborators for stories. It passes them to the feature when execute runs.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.feature.stories.StoriesFeatureParams
import stories.StoriesFeature

/**
 * Builds the stories feature parameters from the application and the early entry point, then hands
 * them to StoriesFeature.init in one call.
 */
class StoriesStartup(
    private val application: CloudBaseApplication,
    private val point: CloudBaseApplication.ApplicationEarlyEntryPoint,
) {
    /**
     * getDravoTec() is called twice, once for each host; the other values come from application
     * properties or from factory methods on the entry point.
     */
    fun execute() {
        StoriesFeature.init(
            StoriesFeatureParams(
                appContext = application.applicationContext,
                applicationCoroutineScope = application.applicationScope,
                storiesApiHost = application.dravoTecProvider.getDravoTec().storiesApiHost,
                deepLinkHost = application.dravoTecProvider.getDravoTec().deeplinkHost,
                storiesImageLoader = point.storiesImageLoader(),
                storyEventListener = point.storyEventListener(),
                remoteParamsProvider = application.remoteParamsProvider,
                storiesOkClient = point.storyOkHttpClient(),
                sharingUtil = point.storySharingUtil(),
                autoUploadDependencies = point.storiesAutoUploadDependencies(),
                preferencesProvider = point.preferencesProvider(),
            )
        )
    }
}
