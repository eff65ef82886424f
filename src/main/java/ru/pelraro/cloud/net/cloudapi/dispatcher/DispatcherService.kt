package ru.pelraro.cloud.net.cloudapi.dispatcher

/**
 * Retrofit service on the dispatcher host (ApiModule builds it with the scalars converter only).
 * Host lookups go through DispatcherRemoteDataSource; no request method is called on this service.
 */
interface DispatcherService
