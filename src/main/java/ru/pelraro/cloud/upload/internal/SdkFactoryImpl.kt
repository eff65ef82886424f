/*
 * Builds the upload SDK's object graph: the Room database, the OkHttp client, the web API and the
 * cleanup use cases, exposed through AppGraph overrides. Property initializers run in declaration
 * order, so roomApi is created before the cleanup use cases read its DAOs. baseUrl, authToken and
 * clientId are assigned before webApi, whose factory reads them. Moving them below webApi would
 * leave them null when the API is built. The web API reads local content through
 * getInputStreamForUri, passed as a function reference. Each cleanup use case builds its own
 * repository and data sources rather than sharing one.
 */
package ru.pelraro.cloud.upload.internal

import android.content.Context
import android.net.Uri
import androidx.room.Room
import com.facebook.stetho.okhttp3.StethoInterceptor
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import ru.pelraro.cloud.upload.UploadParams
import ru.pelraro.cloud.upload.internal.db.RoomApi
import ru.pelraro.cloud.upload.internal.web.CloudUploadApi
import ru.pelraro.cloud.upload.internal.web.CloudWebApi
import ru.pelraro.cloud.upload.internal.web.ErrorResponseInterceptor
import team.vk.cloud.garrerel.data.FilesCleanupRepository
import team.vk.cloud.garrerel.domain.MarkFilesDeletedUseCase
import team.vk.cloud.garrerel.domain.ObserveCleanupContentUseCase
import cleanup.CleanupFactory

internal class SdkFactoryImpl(context: Context, params: UploadParams) :
    AppGraph() {
    companion object;

    /**
     * Kept for the content resolver in getInputStreamForUri and for the upload data store used by
     * the cleanup data sources.
     */
    override val context: Context = context

    override val roomApi = createRoomApi(context)

    private val baseUrl = params.baseUrl
    private val authToken = params.authToken
    private val clientId = params.clientId

    override val webApi = createWebApi(createOkHttpClient())
    override val observeCleanupContentUseCase: ObserveCleanupContentUseCase = createObserveCleanupContentUseCase()
    override val markFilesDeletedUseCase: MarkFilesDeletedUseCase = createMarkFilesDeletedUseCase()

    /**
     * The stream is opened on the IO dispatcher. If the resolver returns null, the !! throws a
     * NullPointerException to the caller inside the web API.
     */
    private suspend fun getInputStreamForUri(uri: String): InputStream = withContext(Dispatchers.IO) {
        context.contentResolver.openInputStream(Uri.parse(uri))!!
    }


    /**
     * Builds the repository from a files data source over the Room DAOs and the upload data store,
     * plus an antivirus data source. The repository is separate from the one in
     * createObserveCleanupContentUseCase.
     */
    private fun createMarkFilesDeletedUseCase(): MarkFilesDeletedUseCase {
        return CleanupFactory.provideMarkFilesDeletedUseCase(
            CleanupFactory.provideFilesCleanupRepository(
                CleanupFactory.provideFilesCleanupDataSource(roomApi.fileDao, roomApi.itemDao, roomApi, PreferenceHelper.getUploadDataStore(context)),
                CleanupFactory.provideAntivirusCleanupDataSource()
            )
        )
    }

    private fun createObserveCleanupContentUseCase(): ObserveCleanupContentUseCase {
        val filesRepository: FilesCleanupRepository = CleanupFactory.provideFilesCleanupRepository(
            CleanupFactory.provideFilesCleanupDataSource(roomApi.fileDao, roomApi.itemDao, roomApi, PreferenceHelper.getUploadDataStore(context)),
            CleanupFactory.provideAntivirusCleanupDataSource()
        )

        return CleanupFactory.provideObserveCleanupContentUseCase(context, filesRepository)
    }

    /**
     * Application interceptors run in the order added, so logging wraps the retrying error
     * interceptor. The logging prints headers only, not bodies. The Stetho interceptor is a
     * network interceptor, so it sees each request as actually sent.
     */
    private fun createOkHttpClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
        }

        val httpRetryExceptionInterceptor = ErrorResponseInterceptor(maxRetry = 5)

        return OkHttpClient().newBuilder()
            .addInterceptor(logging)
            .addInterceptor(httpRetryExceptionInterceptor)
            .addNetworkInterceptor(StethoInterceptor())
            .build()
    }

    /**
     * MIGRATION_1_2 covers an upgrade from version 1 to 2. Any other version change without a
     * migration drops and recreates the database, losing its stored rows.
     */
    fun createRoomApi(context: Context): RoomApi {
       return Room.databaseBuilder(context, RoomApi::class.java, "cloud-upload-sdk.db")
            .addMigrations(RoomApi.MIGRATION_1_2)
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * The client built here carries the interceptors from createOkHttpClient into every API call.
     */
    fun createWebApi(okHttpClient: OkHttpClient): CloudUploadApi {
        return CloudWebApi(baseUrl, authToken, clientId, okHttpClient, ::getInputStreamForUri)
    }
}
