/*
 * Retrofit adapter that reports successType as the type to parse the body into, and wraps each
 * call in a NetworkResponseCall given the same logger.
 */
package ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import ru.pelraro.util.log.InternalLogger

internal class ApiResultCallAdapter(
    private val logger: InternalLogger,
    private val successType: Type
) : CallAdapter<Type, Call<ApiResult<Type>>> {

    override fun responseType() = successType

    override fun adapt(call: Call<Type>): Call<ApiResult<Type>> = NetworkResponseCall(logger, call)
}
