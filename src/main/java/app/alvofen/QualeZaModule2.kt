/*
 * Builds this feature's network layer by hand. Service API proxies come from the Retrofit instance
 * held by QualeZaDependencies, and one Json parser is configured to be lenient. Remote data
 * sources combine those APIs with a coroutine dispatcher and analytics. Nothing is cached here, so
 * the caller must build the APIs and the Json first and pass them into the data-source providers.
 * The only exception is WorkManager, which comes from its app-wide instance.
 */
package app.alvofen

import android.content.Context
import androidx.work.WorkManager
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.coroutines.CoroutineDispatcher
import team.vk.cloud.qualeza.data.ClearSafeRemoteDataSource
import team.vk.cloud.qualeza.data.ClearSafeRemoteDataSourceImpl
import team.vk.cloud.qualeza.data.ClearSafeServiceApi
import team.vk.cloud.qualeza.data.SafeStatusRemoteDataSource
import team.vk.cloud.qualeza.data.SafeStatusRemoteDataSourceImpl
import team.vk.cloud.qualeza.data.SafeStatusServiceApi
import team.vk.cloud.qualeza.data.QualeZaRemoteConfig
import team.vk.cloud.qualeza.data.QualeZaRemoteDataSource
import team.vk.cloud.qualeza.data.QualeZaRemoteDataSourceImpl
import team.vk.cloud.qualeza.data.QualeZaServiceApi
import team.vk.cloud.qualeza.di.QualeZaDependencies
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics

internal object QualeZaModule2 {

    /**
     * Sets options on the builder that the Json { } factory supplies, and they must be set before
     * that factory returns the finished parser.
     */
    private fun configureJson(builder: JsonBuilder) {
        builder.apply {
            // Lets responses carry fields the models don't declare; without this,
            // kotlinx.serialization throws on any unknown key.
            ignoreUnknownKeys = true
        }
    }

    /**
     * Each service API is created from the Retrofit instance supplied by QualeZaDependencies,
     * so base URL and client settings come from there.
     */
    fun provideClearSafeServiceApi(qualeZaDependencies: QualeZaDependencies): ClearSafeServiceApi =
        qualeZaDependencies.getRetrofit().create<ClearSafeServiceApi>(ClearSafeServiceApi::class.java)

    /**
     * Each call builds a new Json, so share one result if the same settings are needed in several
     * places.
     */
    fun provideJson() = Json {
        configureJson(this)
    }

    /**
     * The dispatcher is passed through unchanged, so the caller decides which thread pool runs
     * these remote calls.
     */
    fun provideSafeStatusRemoteDataSource(
        coroutineDispatcher: CoroutineDispatcher,
        qualeZaAnalytics: QualeZaAnalytics,
        safeStatusServiceApi: SafeStatusServiceApi
    ): SafeStatusRemoteDataSource = SafeStatusRemoteDataSourceImpl(
        coroutineDispatcher = coroutineDispatcher,
        qualeZaAnalytics = qualeZaAnalytics,
        safeStatusServiceApi = safeStatusServiceApi
    )

    /**
     * Wired the same way as the SafeStatus source, with its own ClearSafe API in place of the
     * status API.
     */
    fun provideClearSafeRemoteDataSource(
        coroutineDispatcher: CoroutineDispatcher,
        qualeZaAnalytics: QualeZaAnalytics,
        clearSafeServiceApi: ClearSafeServiceApi
    ): ClearSafeRemoteDataSource = ClearSafeRemoteDataSourceImpl(
        coroutineDispatcher = coroutineDispatcher,
        qualeZaAnalytics = qualeZaAnalytics,
        clearSafeServiceApi = clearSafeServiceApi
    )

    /**
     * Unlike the two sources above, this one takes no dispatcher but needs the parser from
     * provideJson and the remote config. The QualeZaServiceApi goes in as saveStorageServiceApi.
     */
    fun provideQualeZaRemoteDataSource(
        qualeZaAnalytics: QualeZaAnalytics,
        qualeZaApi: QualeZaServiceApi,
        safeStatusServiceApi: SafeStatusServiceApi,
        json: Json,
        qualeZaConfig: QualeZaRemoteConfig
    ): QualeZaRemoteDataSource = QualeZaRemoteDataSourceImpl(
        qualeZaAnalytics = qualeZaAnalytics,
        saveStorageServiceApi = qualeZaApi,
        safeStatusServiceApi = safeStatusServiceApi,
        jsonParser = json,
        qualeZaRemoteConfig = qualeZaConfig
    )

    fun provideQualeZaServiceApi(qualeZaDependencies: QualeZaDependencies): QualeZaServiceApi =
        qualeZaDependencies.getRetrofit().create<QualeZaServiceApi>(QualeZaServiceApi::class.java)

    fun provideSafeStatusServiceApi(qualeZaDependencies: QualeZaDependencies): SafeStatusServiceApi =
        qualeZaDependencies.getRetrofit().create<SafeStatusServiceApi>(SafeStatusServiceApi::class.java)

    fun provideWorkManager(context: Context): WorkManager {
        // Returns WorkManager's process-wide instance, which must already be initialized or be
        // able to initialize on demand.
        return WorkManager.getInstance(context)
    }
}
