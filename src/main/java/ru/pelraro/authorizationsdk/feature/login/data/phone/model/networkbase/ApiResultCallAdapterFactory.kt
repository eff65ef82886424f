/*
 * Factory that Retrofit can register to build ApiResultCallAdapter instances; the predicate handed
 * to the base factory is true for any raw type other than ApiResult.
 */
package ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase

import java.lang.reflect.Type
import retrofit2.CallAdapter
import ru.pelraro.authorizationsdk.data.client.calladapter.BaseNetworkResponseAdapterFactory
import ru.pelraro.util.log.InternalLogger

internal class ApiResultCallAdapterFactory(logger: InternalLogger) :
    BaseNetworkResponseAdapterFactory<ApiResult<out Type>>(
        { responseType -> responseType != ApiResult::class.java },
        logger
    ) {

    // Passes the logger and body type straight to the adapter.
    override fun createSuccessAdapter(logger: InternalLogger, successBodyType: Type): CallAdapter<*, *> {
        return ApiResultCallAdapter(logger, successBodyType)
    }
}
