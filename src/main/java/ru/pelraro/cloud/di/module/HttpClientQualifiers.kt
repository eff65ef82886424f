package ru.pelraro.cloud.di.module

import javax.inject.Qualifier

/** Marks the client for the remote config requests. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RemoteParamsClient

/** Marks the client for the albums web endpoints. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AlbumsOkClient

/** Marks the client for the analytics hosts. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticOkClient

/** Marks the general client. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class OkClient

/** Marks the client for loading media content. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MediaOkClient

/** Marks the client for the R7 Office requests. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class R7OfficeOkClient

/** Marks the client for the Ovidius requests. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class OvidiusOkClient

/** Marks the client under Retrofit. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RetrofitOkClient

/** Marks the client for search. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SearchOkClient

/** Marks the client for stories. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class StoriesOkClient

/** Marks the client for the uploader. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UploaderOkClient

/** Marks the client for the VPN check. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class VpnCheckOkClient
