package di

import app.storage.remote.RemoteFileOperations
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter
import ru.pelraro.cloud.stories.analytics.StoriesAnalyticsSender
import ru.pelraro.cloud.stories.di.StoriesInjector
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import stories.StoriesFeature

/**
 * Stories' service locator: hands out what StoriesInjector builds and what the host app gave
 * StoriesFeature.init.
 */
object AppComponents {

    val json: Json by lazy { StoriesInjector.json() }

    val storiesInteractor: StoriesInteractor
        get() = StoriesInjector.getInteractor()

    val storiesAnalyticsSender: StoriesAnalyticsSender
        get() = StoriesInjector.getAnalyticsSender()

    val storiesAnalyticsProxy: IStoriesAnalyticsProxy
        get() = StoriesFeature.dependencies.getAnalytics()

    val remoteFileOperations: RemoteFileOperations
        get() = StoriesFeature.dependencies.getCloudApi()

    fun remoteParams(): StoryRemoteParams = StoriesFeature.dependencies.getRemoteParams()

    fun converterFactory(): Converter.Factory = json.asConverterFactory("application/json".toMediaType())

    /** Called after the stories database was wiped: drops the cached interactor so it is rebuilt over the empty data. */
    fun initialize() = StoriesInjector.clear()
}
