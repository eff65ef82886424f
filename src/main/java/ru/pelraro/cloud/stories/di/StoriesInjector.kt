/*
 * Builds the stories feature's objects on first use and caches them in process-wide fields.
 * getInteractor() puts a StoriesInteractor on top of a repository, which combines a Room-backed
 * local source with a remote source. The remote source uses a Retrofit API whose OkHttpClient
 * comes from a Hilt entry point. getAnalyticsSender() depends on getInteractor(), so the first
 * call to either one can open the database and build the API. clear() empties both caches, and the
 * next call rebuilds the whole chain. json() sets the lenient, polymorphism-aware parser that the
 * Retrofit converter uses.
 */
package ru.pelraro.cloud.stories.di

import ru.pelraro.cloud.stories.data.network.StoriesApi
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import ru.pelraro.cloud.stories.di.hilt.entrypoints.OkHttpClientEntryPoint
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import ru.pelraro.cloud.stories.domain.repositories.StoriesRepository
import retrofit2.Retrofit
import stories.StoriesFeature
import ru.pelraro.cloud.stories.analytics.StoriesAnalyticsSender
import ru.pelraro.cloud.stories.data.db.StoriesDB
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO.ArticleStoryItem
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO.MarketingStoryItem
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO.RichStoryItem
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO.RichStoryItem.Block
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO.RichStoryItem.FlashbackStoryItem
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO.RichStoryItem.GeoStoryItem
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO.RichStoryItem.HistoryStoryItem
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO.RichStoryItem.RichHeader
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO.RichStoryItem.SelectionStoryItem
import ru.pelraro.cloud.stories.data.repositories.StoriesRepositoryImpl
import ru.pelraro.cloud.stories.data.sources.StoriesLocalDataSource
import ru.pelraro.cloud.stories.data.sources.StoriesRemoteDataSource
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor

object StoriesInjector {

    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO
    )
    /**
     * Created once, when the object is first touched. Every API that createApi builds shares this
     * one Json configuration, even though each call to json() returns a new instance.
     */
    private val converterFactory = json().asConverterFactory("application/json".toMediaType())
    /**
     * Null until the first getInteractor() call and again after clear().
     */
    private var interactorInstance: StoriesInteractor? = null
    private var analyticsSenderInstance: StoriesAnalyticsSender? = null

    /**
     * Not cached: each call asks the feature dependencies again.
     */
    fun imageLoader(): ImageLoader = StoriesFeature.dependencies.getImageLoader()
    /**
     * The sender wraps whatever interactor getInteractor() returns, so calling this first also
     * creates the interactor and its repository.
     */
    fun getAnalyticsSender(): StoriesAnalyticsSender {
        if (analyticsSenderInstance == null) {
            analyticsSenderInstance = StoriesAnalyticsSender(getInteractor())
        }
        return analyticsSenderInstance!!
    }

    /**
     * Dropping the interactor forces getInteractor() to build a fresh repository, API and data
     * sources on next use; the coroutine scope survives.
     */
    fun clear() {
        // Both fields are cleared together. A cached sender would otherwise keep pointing at the
        // dropped interactor while new callers get a new one.
        interactorInstance = null
        analyticsSenderInstance = null
    }

    /**
     * Only the first call after start-up or clear() pays for repository(). Later calls return the
     * same instance.
     */
    fun getInteractor(): StoriesInteractor {
        if (interactorInstance == null) {
            interactorInstance = StoriesInteractor(repository())
        }
        return interactorInstance!!
    }

    /**
     * The OkHttpClient comes from the Hilt application graph through the feature context. The
     * string from getCloudToken() becomes the Retrofit base URL. Every call builds a new Retrofit
     * service.
     */
    private fun storiesApi() = StoriesFeature.let { runtime ->
        val dependencies = runtime.dependencies
        createApi(
            EntryPointAccessors.fromApplication(
                runtime.dependencies.getContext(),
                OkHttpClientEntryPoint::class.java
            )
                .okHttpClient(),
            dependencies.getCloudToken()
        )
    }

    /**
     * The opt-in is needed because classDiscriminatorMode is an experimental setting.
     */
    @OptIn(ExperimentalSerializationApi::class)
    fun json() = Json {
        // Fields that the server sends but the models lack are skipped instead of failing the
        // whole response.
        ignoreUnknownKeys = true
        // Null properties are written as explicit nulls. On decode, a missing nullable property
        // without a default is an error, not an implicit null.
        explicitNulls = true
        // A JSON null for a non-nullable property that has a default, or an unknown enum constant,
        // falls back to the property's default instead of throwing.
        coerceInputValues = true
        // Accepts relaxed JSON, such as unquoted string values, that strict mode would reject.
        isLenient = true
        // The models carry their own "type" field, which their serializers choose the subclass by;
        // it is written even at its default, so stored models read back.
        classDiscriminatorMode = ClassDiscriminatorMode.NONE
        encodeDefaults = true
        // Registers the concrete subclasses of each sealed or abstract model base. This lets
        // fields typed as the base decode into the right class.
        serializersModule = SerializersModule {
            // cover
            polymorphic(StoryCoverDTO::class) {
                subclass(StoryCoverDTO.ArticleStory::class, StoryCoverDTO.ArticleStory.serializer())
                subclass(
                    StoryCoverDTO.MarketingStory::class,
                    StoryCoverDTO.MarketingStory.serializer()
                )
                subclass(
                    StoryCoverDTO.FlashbackStory::class,
                    StoryCoverDTO.FlashbackStory.serializer()
                )
                subclass(
                    StoryCoverDTO.HighlightStory::class,
                    StoryCoverDTO.HighlightStory.serializer()
                )
                subclass(StoryCoverDTO.HistoryStory::class, StoryCoverDTO.HistoryStory.serializer())
                subclass(
                    StoryCoverDTO.SelectionStory::class,
                    StoryCoverDTO.SelectionStory.serializer()
                )
                subclass(StoryCoverDTO.GeoStory::class, StoryCoverDTO.GeoStory.serializer())
                // The lambda ignores the incoming type name. Any cover type outside the seven
                // registered ones, such as a new type the server adds, decodes as UnknownStory
                // instead of failing the story list.
                defaultDeserializer {
                    StoryCoverDTO.UnknownStory.serializer()
                }
            }
            // content
            polymorphic(ContentElementDTO::class) {
                subclass(
                    ContentElementDTO.ContentElementPath::class,
                    ContentElementDTO.ContentElementPath.serializer()
                )
                subclass(
                    ContentElementDTO.ContentElementPathWithTitle::class,
                    ContentElementDTO.ContentElementPathWithTitle.serializer()
                )
                subclass(
                    ContentElementDTO.ContentElementPathWithTopTitle::class,
                    ContentElementDTO.ContentElementPathWithTopTitle.serializer()
                )
                subclass(
                    ContentElementDTO.ContentElementPathWithGeo::class,
                    ContentElementDTO.ContentElementPathWithGeo.serializer()
                )
                subclass(
                    ContentElementDTO.ContentElementURL::class,
                    ContentElementDTO.ContentElementURL.serializer()
                )
                subclass(
                    ContentElementDTO.ContentElementWithUrlAndWebLink::class,
                    ContentElementDTO.ContentElementWithUrlAndWebLink.serializer()
                )
                subclass(
                    ContentElementDTO.ContentElementWithUrlAndAction::class,
                    ContentElementDTO.ContentElementWithUrlAndAction.serializer()
                )
                // Same fallback for content: an unrecognised element becomes
                // UnknownContentElement, so one odd element does not break its story.
                defaultDeserializer {
                    ContentElementDTO.UnknownContentElement.serializer()
                }
            }
            // header + blocks
            polymorphic(RichHeader::class) {
                subclass(
                    GeoStoryItem.GeoHeader::class,
                    GeoStoryItem.GeoHeader.serializer()
                )
                subclass(
                    FlashbackStoryItem.FlashbackHeader::class,
                    FlashbackStoryItem.FlashbackHeader.serializer()
                )
                subclass(
                    HistoryStoryItem.HistoryHeader::class,
                    HistoryStoryItem.HistoryHeader.serializer()
                )
                subclass(
                    SelectionStoryItem.SelectionHeader::class,
                    SelectionStoryItem.SelectionHeader.serializer()
                )
            }
            polymorphic(Block::class) {
                subclass(
                    Block.PhotosBlock::class,
                    Block.PhotosBlock.serializer()
                )
                subclass(
                    Block.HeaderBlock::class,
                    Block.HeaderBlock.serializer()
                )
                subclass(
                    Block.MapBlock::class,
                    Block.MapBlock.serializer()
                )
                subclass(
                    Block.RefBlock::class,
                    Block.RefBlock.serializer()
                )
            }
            // Article and marketing headers are registered separately from the rich-story headers
            // above because they sit under a different base type.
            polymorphic(StoryItemDTO.Header::class) {
                subclass(
                    ArticleStoryItem.ArticleStoryHeader::class,
                    ArticleStoryItem.ArticleStoryHeader.serializer()
                )
                subclass(
                    MarketingStoryItem.MarketingStoryHeader::class,
                    MarketingStoryItem.MarketingStoryHeader.serializer()
                )
            }
            Block.serializer().nullable
            StoryCoverDTO.serializer().nullable
            ContentElementDTO.serializer().nullable
        }
    }

    /**
     * Builds new data sources on every call. getInteractor() calls it only when its cache is
     * empty.
     */
    private fun repository(): StoriesRepository {
        // getInstance receives the application context from the feature dependencies, so the
        // database is not tied to any screen's lifecycle.
        val database = StoriesDB.getInstance(StoriesFeature.dependencies.getContext())
        val remoteDataSource = StoriesRemoteDataSource(
            storiesApi = storiesApi(),
            storyRemoteParams = StoriesFeature.dependencies.getRemoteParams()
        )
        val localDataSource = StoriesLocalDataSource(
            storiesDao = database.storiesDao
        )
        // The IO dispatcher is passed in here rather than fixed inside the repository.
        return StoriesRepositoryImpl(
            ioDispatcher = Dispatchers.IO,
            remoteDataSource = remoteDataSource,
            localDataSource = localDataSource
        )
    }

    /**
     * Retrofit rejects a base URL that cannot be parsed or whose path does not end in "/". A
     * malformed host string therefore fails here, when the API is built, not on the first request.
     */
    private fun createApi(okHttpClient: OkHttpClient, storiesHost: String): StoriesApi = Retrofit.Builder()
        .baseUrl(storiesHost)
        .client(okHttpClient)
        .addConverterFactory(converterFactory)
        .build()
        .create(StoriesApi::class.java)

}
