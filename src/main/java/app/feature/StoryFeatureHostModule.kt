package app.feature

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.di.module.MediaOkClient
import ru.pelraro.cloud.feature.cloudfiles.integration.CloudFilesFeature
import ru.pelraro.cloud.feature.cloudfiles.integration.FileOpenHandler
import ru.pelraro.cloud.feature.cloudfiles.integration.FilePropertiesHandler
import ru.pelraro.cloud.feature.cloudfiles.integration.ThumbUrlBuilder
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ThumbProcessor
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@Module
@InstallIn(SingletonComponent::class)
object StoryFeatureHostModule {

    @Provides
    fun provideStoryFeatureHost(
        context: Context,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        @MediaOkClient mediaOkClient: javax.inject.Provider<OkHttpClient>,
        thumbProcessor: ThumbProcessor,
        authorizedWebViewFeature: AuthorizedWebViewFeature,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        openFileHelper: OpenFileHelperWrapper,
        imageViewerMetricsTracker: ImageViewerOpeningMetricsTracker,
    ): StoryFeatureHost = CloudFilesFeature(
        context,
        preferencesProvider,
        mediaOkClient,
        ThumbUrlBuilder(thumbProcessor),
        authorizedWebViewFeature,
        remoteParamsProvider,
        FileOpenHandler(openFileHelper, imageViewerMetricsTracker),
        FilePropertiesHandler(),
    )
}
