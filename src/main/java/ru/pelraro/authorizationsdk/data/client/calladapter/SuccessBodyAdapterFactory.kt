/*
 * Handles only return types of the form Call<ApiResult<Foo>>, giving them a
 * NetworkResponseCallAdapter for Foo. The predicate is true for every other raw type, so the base
 * factory declines those types.
 */
package ru.pelraro.authorizationsdk.data.client.calladapter

import java.lang.reflect.Type

import network3.ApiResult

import retrofit2.CallAdapter

import ru.pelraro.util.log.InternalLogger

internal class SuccessBodyAdapterFactory(
    logger: InternalLogger
) : BaseNetworkResponseAdapterFactory<ApiResult<Type>>(::isNotNetworkResponseType, logger) {

    override fun createSuccessAdapter(logger: InternalLogger, successBodyType: Type): CallAdapter<*, *> {
        return NetworkResponseCallAdapter(logger, successBodyType)
    }

    companion object {
        private fun isNotNetworkResponseType(responseType: Type) = responseType != ApiResult::class.java
    }
}
