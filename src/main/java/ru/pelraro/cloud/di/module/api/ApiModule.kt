/*
 * Builds the Retrofit clients and API interfaces for the app's network layer, as a Hilt module in
 * the singleton component. Each builder pairs an OkHttpClient, some chosen by qualifier, with a
 * base URL from BuildDravoTec or a fixed URL, a set of call adapters and an ordered list of
 * converters. Most service providers just call create() on one of the shared Retrofit bindings.
 * The unqualified Retrofit decodes with the companion's kotlinx Json, while
 * @AndroidHostGsonRetrofit and several standalone builders chain scalars, the monitored Gson
 * factory and ApiConverterFactory. No provider has a scope annotation, so Hilt runs it again for
 * each injection.
 */
package ru.pelraro.cloud.di.module.api

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.create
import billing.api.BillingProductsApi
import json.GsonProvider
import network.tls.TlsCheckerAdapter
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitor
import ru.pelraro.cloud.auth_problems.api.TransferAccountApi
import ru.pelraro.cloud.authorization.model.AuthUrlResponse
import ru.pelraro.cloud.authorization.util.AuthUrlResponseDeserializer
import ru.pelraro.cloud.melralor.scanner.api.MelraLorApi
import ru.pelraro.cloud.beta.BetaDataService
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec
import ru.pelraro.cloud.csat.data.api.CSATApi
import ru.pelraro.cloud.di.module.AlbumsOkClient
import ru.pelraro.cloud.di.module.R7OfficeOkClient
import ru.pelraro.cloud.di.module.RetrofitOkClient
import ru.pelraro.cloud.di.module.StoriesOkClient
import ru.pelraro.cloud.data.api.retrofit.DocumentsService
import ru.pelraro.cloud.data.api.retrofit.MailApi
import ru.pelraro.cloud.data.api.retrofit.MetadService
import ru.pelraro.cloud.data.api.retrofit.QuickLoginService
import ru.pelraro.cloud.data.api.retrofit.RecommendationService
import ru.pelraro.cloud.data.api.retrofit.SwaService
import ru.pelraro.cloud.data.api.retrofit.TaggerService
import ru.pelraro.cloud.data.api.retrofit.WebBillingService
import ru.pelraro.cloud.data.api.retrofit.WebLinkService
import ru.pelraro.cloud.data.api.retrofit.customadapter.ResultCallAdapterFactory
import ru.pelraro.cloud.data.api.retrofit.ApiConverterFactory
import ru.pelraro.cloud.gallery.v2.repo.GalleryWebApi
import ru.pelraro.cloud.gallery.v2.repo.GalleryWebApiImpl
import ru.pelraro.cloud.interactors.files.PublicInfoService
import ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi.RenameMoveApi
import ru.pelraro.cloud.net.cloudapi.dispatcher.DispatcherService
import ru.pelraro.cloud.net.cloudapi.retrofit.metad.BinaryConverterFactory
import ru.pelraro.cloud.overquota.pipeline.data.api.OverquotaPipelineApi
import ru.pelraro.cloud.presentation.deleteAccount.data.api.DeleteAccountApi
import ru.pelraro.cloud.promo.trial.api.TrialApi
import ru.pelraro.cloud.promo.trial.api.UserInfoApi
import ru.pelraro.cloud.pushes.token.data.PushTokenService
import ru.pelraro.cloud.service.lostfiles.repository.LostFilesApi
import ru.pelraro.cloud.service.lostfiles.repository.LostFilesApiImpl
import ru.pelraro.cloud.service.lostfiles.repository.LostFilesApiService
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.api.FileAddApi
import ru.pelraro.cloud.ui.mrim.data.UserSecurityInfoApi
import ru.pelraro.cloud.utils.ssl.TlsChecker
import ru.pelraro.cloud.utils.ssl.TlsManager
import ru.pelraro.cloud.video.data.network.VideoInfoService
import team.vk.cloud.ads.settings.impl.data.UserShortApi
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.r7office.data.api.R7OfficeApi

@Module
@InstallIn(SingletonComponent::class)
class ApiModule {

    /**
     * The only unqualified Retrofit binding. Every provider here that takes a plain Retrofit gets
     * this one: QuickLoginService, LostFilesApiService, RenameMoveApi, BillingProductsApi and
     * PushTokenService. It has no scalars converter, so even String bodies go through the kotlinx
     * Json converter.
     */
    @Provides
    fun provideAndroidHostRetrofit(
        @RetrofitOkClient okHttpClient: OkHttpClient,
        buildDravoTec: BuildDravoTec
    ): Retrofit {
        // The media type passed to asConverterFactory becomes the Content-Type of request bodies
        // this converter serializes.
        return Retrofit.Builder()
                .baseUrl(buildDravoTec.androidApiHost)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
                .client(okHttpClient)
                .build()
    }

    /**
     * Shared Gson-based instance on the Android API host with the RetrofitOkClient client. Most
     * plain service interfaces in this module are created from it.
     */
    @Provides
    @AndroidHostGsonRetrofit
    fun provideAndroidHostGsonRetrofit(
        @RetrofitOkClient okHttpClient: OkHttpClient,
        gsonConverterFactory: Converter.Factory,
        buildDravoTec: BuildDravoTec
    ): Retrofit {
        // Retrofit tries adapters and converters in the order they are added, and the first that
        // accepts a type wins. For example, a method returning Single<String> is taken by the Rx
        // adapter, and its String body is decoded by the scalars converter before Gson sees it.
        // ApiConverterFactory is only consulted for types the earlier converters decline.
        return Retrofit
            .Builder()
            .baseUrl(buildDravoTec.androidApiHost)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(ResultCallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(gsonConverterFactory)
            .addConverterFactory(ApiConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * Has only the Result adapter besides Retrofit's built-in ones, so Rx return types such as
     * Single or Observable can't be used with this instance.
     */
    fun provideAndroidHostResultRetrofit(
        okHttpClient: OkHttpClient,
        buildDravoTec: BuildDravoTec
    ): Retrofit {
        return Retrofit
            .Builder()
            .baseUrl(buildDravoTec.androidApiHost)
            .addCallAdapterFactory(ResultCallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .client(okHttpClient)
            .build()
    }

    /**
     * The reified retrofit2 create() extension takes the interface type from the declared return
     * type.
     */
    @Provides
    fun provideSwaService(@AndroidHostGsonRetrofit retrofit: Retrofit): SwaService {
        return retrofit.create()
    }

    @Provides
    fun provideDocumentsService(@AndroidHostGsonRetrofit retrofit: Retrofit): DocumentsService {
        return retrofit.create()
    }

    @Provides
    fun provideTaggerService(@AndroidHostGsonRetrofit retrofit: Retrofit): TaggerService {
        return retrofit.create()
    }

    @Provides
    fun provideWebLinkService(@AndroidHostGsonRetrofit retrofit: Retrofit): WebLinkService {
        return retrofit.create()
    }

    /**
     * Uses the Metad instance, so every request and response of MetadService goes through
     * BinaryConverterFactory rather than JSON.
     */
    @Provides
    fun provideMetadService(@MetadRetrofit retrofit: Retrofit): MetadService {
        return retrofit.create()
    }

    @Provides
    fun provideWebBillingService(@AndroidHostGsonRetrofit retrofit: Retrofit): WebBillingService {
        return retrofit.create()
    }

    @Provides
    fun provideUserInfoApi(@AndroidHostGsonRetrofit retrofit: Retrofit): UserInfoApi {
        return retrofit.create()
    }

    /**
     * Unqualified, so it gets the kotlinx Json instance from provideAndroidHostRetrofit.
     */
    @Provides
    fun provideQuickLoginService(retrofit: Retrofit): QuickLoginService {
        return retrofit.create()
    }

    /**
     * The unqualified Converter.Factory binding. Every Gson-based builder in this module receives
     * this wrapped factory, not a bare GsonConverterFactory.
     */
    @Provides
    fun provideGsonConverterFactory(
            monitor: TaggedTrafficMonitor
    ): Converter.Factory {
        // Custom deserializers must be registered before the shared Gson instance is taken
        GsonProvider.registerTypeAdapters(mapOf(AuthUrlResponse::class.java to AuthUrlResponseDeserializer))
        // Wraps the shared GsonProvider instance, so it picks up the type adapters registered just
        // above.
        val gsonConverterFactory = GsonConverterFactory.create(GsonProvider.getGson())
        // The returned factory is whatever TaggedTrafficMonitor.createConverter produces around
        // the Gson factory.
        return monitor.createConverter(gsonConverterFactory)
    }

    /**
     * Scalars is the only converter and no call adapter is added, so DispatcherService methods can
     * only use Retrofit's built-in return types with String, primitive or boxed bodies.
     */
    @Provides
    fun provideDispatcherService(
        okHttpClient: OkHttpClient,
        buildDravoTec: BuildDravoTec
    ): DispatcherService {
        return Retrofit
            .Builder()
            .baseUrl(buildDravoTec.dispatcherUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(okHttpClient)
            .build()
            .create()
    }

    @Provides
    fun provideMailApi(@AndroidHostGsonRetrofit retrofit: Retrofit): MailApi {
        return retrofit.create()
    }

    @Provides
    fun provideFileAddApi(@AndroidHostGsonRetrofit retrofit: Retrofit): FileAddApi {
        return retrofit.create()
    }

    @Provides
    fun providePublicInfoService(
            @AndroidHostGsonRetrofit retrofit: Retrofit
    ): PublicInfoService {
        return retrofit.create()
    }

    /**
     * Created from the unqualified kotlinx Json Retrofit, not the Gson one.
     */
    @Provides
    fun provideLostFilesApiService(retrofit: Retrofit): LostFilesApiService {
        return retrofit.create()
    }

    /**
     * LostFilesApiImpl wraps the service, so callers depend on LostFilesApi rather than the
     * Retrofit interface.
     */
    @Provides
    fun provideLostFilesApi(lostFilesApiService: LostFilesApiService): LostFilesApi {
        return LostFilesApiImpl(lostFilesApiService)
    }

    @Provides
    fun provideRecommendationService(
            okHttpClient: OkHttpClient,
            gsonConverterFactory: Converter.Factory,
            buildDravoTec: BuildDravoTec
    ): RecommendationService {
        return Retrofit
                .Builder()
                .baseUrl(buildDravoTec.recommendationUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(ResultCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(gsonConverterFactory)
                .addConverterFactory(ApiConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create()
    }

    /**
     * Uses the R7OfficeOkClient client and adds no call adapter, so R7OfficeApi can rely only on
     * Retrofit's built-in adapters. String bodies are decoded by scalars before Gson.
     */
    @Provides
    fun provideR7OfficeApi(
        @R7OfficeOkClient okHttpClient: OkHttpClient,
        gsonConverterFactory: Converter.Factory,
        buildDravoTec: BuildDravoTec
    ): R7OfficeApi {
        return Retrofit
            .Builder()
            .baseUrl(buildDravoTec.r7OfficeUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(gsonConverterFactory)
            .client(okHttpClient)
            .build()
            .create()
    }

    @Provides
    fun provideMelraLorApi(
            okHttpClient: OkHttpClient,
            gsonConverterFactory: Converter.Factory,
            buildDravoTec: BuildDravoTec
    ): MelraLorApi {
        // Unlike the recommendation builder, this has no ResultCallAdapterFactory, so MelraLorApi
        // can use Rx or Call return types only.
        return Retrofit
                .Builder()
                .baseUrl(buildDravoTec.melralorHost)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(gsonConverterFactory)
                .addConverterFactory(ApiConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create()
    }

    @Provides
    fun provideRenameMoveApi(retrofit: Retrofit): RenameMoveApi {
        return retrofit.create()
    }

    /**
     * Created from the unqualified kotlinx Json Retrofit on the Android API host.
     */
    @Provides
    fun provideLsApi(retrofit: Retrofit): BillingProductsApi {
        return retrofit.create()
    }

    @Provides
    fun provideOverquotaPipelineApi(@AndroidHostGsonRetrofit retrofit: Retrofit): OverquotaPipelineApi {
        return retrofit.create()
    }

    /**
     * Uses the unqualified Retrofit, so push token bodies are serialized with the companion Json
     * settings.
     */
    @Provides
    fun providePushTokenService(retrofit: Retrofit): PushTokenService {
        return retrofit.create()
    }

    /**
     * Builds a Gson chain on cloudMailHost. Here the Result adapter is added before the Rx one, so
     * Retrofit asks it first for each return type.
     */
    fun provideQuickLoginString(
        okHttpClient: OkHttpClient,
        gsonConverterFactory: Converter.Factory,
        buildDravoTec: BuildDravoTec
    ): Retrofit {
        return Retrofit
            .Builder()
            .baseUrl(buildDravoTec.cloudMailHost)
            .addCallAdapterFactory(ResultCallAdapterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(gsonConverterFactory)
            .addConverterFactory(ApiConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * Adapter and converter lists are separate in Retrofit, so adding the converter before the
     * call adapter does not change lookup.
     */
    @Provides
    fun provideUserShortApi(
        okHttpClient: OkHttpClient,
        buildDravoTec: BuildDravoTec
    ): UserShortApi {
        return Retrofit
            .Builder()
            .baseUrl(buildDravoTec.mailSurveyUrl)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(ResultCallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create()
    }

    /**
     * kotlinx Json only, on cloudMailHost with the unqualified client. No call adapter is added,
     * so only built-in return types apply.
     */
    fun provideR7OfficeInfoJsonRetrofit(
        okHttpClient: OkHttpClient,
        buildDravoTec: BuildDravoTec
    ): Retrofit {
        return Retrofit
            .Builder()
            .baseUrl(buildDravoTec.cloudMailHost)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .client(okHttpClient)
            .build()
    }

    /**
     * Same base URL as UserShortApi but decoded with Gson. There is no scalars converter, so
     * String bodies also go through the Gson-based factory.
     */
    @Provides
    fun provideCSATApi(
        gsonConverterFactory: Converter.Factory,
        okHttpClient: OkHttpClient,
        buildDravoTec: BuildDravoTec
    ): CSATApi {
        return Retrofit
            .Builder()
            .baseUrl(buildDravoTec.mailSurveyUrl)
            .addCallAdapterFactory(ResultCallAdapterFactory.create())
            .addConverterFactory(gsonConverterFactory)
            .client(okHttpClient)
            .build()
            .create()
    }

    @Provides
    fun provideDeleteAccountApi(@AndroidHostGsonRetrofit retrofit: Retrofit): DeleteAccountApi {
        return retrofit.create()
    }

    @Provides
    fun provideTrialApi(@AndroidHostGsonRetrofit retrofit: Retrofit): TrialApi {
        return retrofit.create()
    }

    /**
     * Relative endpoint paths in VideoInfoService resolve against this fixed base URL. Bodies use
     * the companion Json settings.
     */
    @Provides
    fun provideVideoInfoService(
        okHttpClient: OkHttpClient,
    ): VideoInfoService {
        return Retrofit
            .Builder()
            .baseUrl("https://base.fake.url")
            .addCallAdapterFactory(ResultCallAdapterFactory.create())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .client(okHttpClient)
            .build()
            .create()
    }

    @Provides
    fun provideTransferAccountApi(@AndroidHostGsonRetrofit retrofit: Retrofit): TransferAccountApi {
        return retrofit.create()
    }

    /**
     * GalleryWebApi is built on MetadService, so gallery calls go through the binary-converter
     * Metad instance and the RetrofitOkClient client.
     */
    @Provides
    fun provideGalleryWebApi(
        metadService: MetadService,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    ): GalleryWebApi {
        return GalleryWebApiImpl(metadService, remoteParamsProvider)
    }

    /**
     * Binds the TlsChecker interface to TlsCheckerAdapter over the injected TlsManager.
     */
    @Provides
    fun provideTlsChecker(tlsManager: TlsManager): TlsChecker {
        return TlsCheckerAdapter(tlsManager)
    }

    @Provides
    @JsonRetrofit
    fun provideJsonRetrofit(
        @AlbumsOkClient okHttpClient: OkHttpClient,
    ): Retrofit {
        return Retrofit
            .Builder()
            .baseUrl("https://base.fake.url")
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .client(okHttpClient)
            .build()
    }

    /**
     * Like provideJsonRetrofit, but with the unqualified client and the Result adapter, so Result
     * return types are available.
     */
    fun provideJsonResultRetrofit(
        okHttpClient: OkHttpClient,
    ): Retrofit {
        return Retrofit
            .Builder()
            .baseUrl("https://base.fake.url")
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(ResultCallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * Gson chain on a fixed base URL with Rx but no Result adapter.
     */
    fun provideGsonRetrofit(
        okHttpClient: OkHttpClient,
        gsonConverterFactory: Converter.Factory,
    ): Retrofit {
        return Retrofit
            .Builder()
            .baseUrl("https://base.fake.url")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(gsonConverterFactory)
            .addConverterFactory(ApiConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * Shares the RetrofitOkClient client with the Android host instances but has its own
     * converter.
     */
    @Provides
    @MetadRetrofit
    fun provideMetadRetrofit(
        @RetrofitOkClient okHttpClient: OkHttpClient,
    ): Retrofit {
        return Retrofit
            .Builder()
            .baseUrl("https://base.fake.url")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(BinaryConverterFactory<BinaryConverterFactory.BinaryRequest, BinaryConverterFactory.BinaryResponse>())
            .client(okHttpClient)
            .build()
    }

    /**
     * kotlinx Json on storiesApiHost with the StoriesOkClient client and no call adapter.
     */
    @Provides
    @StoriesRetrofit
    fun provideStoriesRetrofit(
        @StoriesOkClient okHttpClient: OkHttpClient,
        buildDravoTec: BuildDravoTec
    ): Retrofit {
        return Retrofit
            .Builder()
            .baseUrl(buildDravoTec.storiesApiHost)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .client(okHttpClient)
            .build()
    }

    @Provides
    fun provideBetaDataService(@AndroidHostGsonRetrofit retrofit: Retrofit): BetaDataService {
        return retrofit.create()
    }

    /**
     * Same chain as the recommendation builder, pointed at securityInfoUrl with the unqualified
     * client.
     */
    @Provides
    fun provideUserSecurityInfoApi(
        okHttpClient: OkHttpClient,
        gsonConverterFactory: Converter.Factory,
        dravoTec: BuildDravoTec,
    ): UserSecurityInfoApi {
        return Retrofit
            .Builder()
            .baseUrl(dravoTec.securityInfoUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(ResultCallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(gsonConverterFactory)
            .addConverterFactory(ApiConverterFactory.create())
            .client(okHttpClient)
            .build()
            .create()
    }

    companion object {

        /**
         * Shared by every kotlinx converter in this module. With ignoreUnknownKeys, extra response
         * fields are skipped instead of throwing. encodeDefaults writes properties even when they
         * equal their defaults. explicitNulls = false leaves out null properties when encoding and
         * reads missing nullable fields as null. For example, data class X(val a: Int = 0, val b:
         * String? = null) encodes X() as {"a":0}, and decoding {"a":1,"z":2} gives X(1, null).
         */
        private val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
            explicitNulls = false
        }
    }
}
