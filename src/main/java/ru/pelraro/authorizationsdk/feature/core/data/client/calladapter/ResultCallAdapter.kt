/*
 * Adapts a Retrofit call by wrapping it in ExternalNetworkResponseCall. It reports successType as
 * the body type that Retrofit converts before the result becomes an ApiResult.
 */
package ru.pelraro.authorizationsdk.feature.core.data.client.calladapter

import java.lang.reflect.Type
import network.result.ApiResult
import retrofit2.Call
import retrofit2.CallAdapter
import ru.pelraro.util.log.InternalLogger

internal class ResultCallAdapter(
    private val logger: InternalLogger,
    private val successType: Type
) : CallAdapter<Type, Call<ApiResult<Type>>> {

    override fun responseType(): Type = successType

    override fun adapt(call: Call<Type>): Call<ApiResult<Type>> {
        return ExternalNetworkResponseCall(logger, call)
    }
}
