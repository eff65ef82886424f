/*
 * Connects Retrofit to NetworkResponseCall: it tells Retrofit to convert the body as successType,
 * and it wraps each created call so that results arrive as ApiResult.
 */
package ru.pelraro.authorizationsdk.data.client.calladapter

import java.lang.reflect.Type

import network3.ApiResult

import retrofit2.Call
import retrofit2.CallAdapter

import ru.pelraro.util.log.InternalLogger

internal class NetworkResponseCallAdapter(
    private val logger: InternalLogger,
    private val successType: Type
) : CallAdapter<Type, Call<ApiResult<Type>>> {
    override fun responseType(): Type {
        return successType
    }

    override fun adapt(call: Call<Type>): Call<ApiResult<Type>> {
        return NetworkResponseCall(logger, call)
    }
}
