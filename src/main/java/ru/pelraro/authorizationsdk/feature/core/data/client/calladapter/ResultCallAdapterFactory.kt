package ru.pelraro.authorizationsdk.feature.core.data.client.calladapter

import java.lang.reflect.Type
import network.result.ApiResult
import retrofit2.CallAdapter
import ru.pelraro.authorizationsdk.data.client.calladapter.BaseNetworkResponseAdapterFactory
import ru.pelraro.util.log.InternalLogger

/**
 * Layer between server and data source, responsible for converting errors from Retrofit to [ApiResult].
 *
 * Add a [ResultCallAdapterFactory] instance to Retrofit to allow responses to be converted to [ApiResult].
 */
internal class ResultCallAdapterFactory(
    logger: InternalLogger
) : BaseNetworkResponseAdapterFactory<ApiResult<Type>>({ responseType ->
    isNotApiResult(
        responseType
    )
}, logger) {
    companion object {
        /**
         * Only the raw ApiResult class counts; the base factory receives this predicate to decide
         * which return types it handles.
         */
        private fun isNotApiResult(responseType: Type) = responseType != ApiResult::class.java
    }

    // Called with the success body type taken from the ApiResult generic argument.
    override fun createSuccessAdapter(
        logger: InternalLogger,
        successBodyType: Type
    ): CallAdapter<*, *> {
        return ResultCallAdapter(logger, successBodyType)
    }
}
