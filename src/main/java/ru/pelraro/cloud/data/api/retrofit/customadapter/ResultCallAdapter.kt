/*
 * Has Retrofit decode bodies as responseType and wraps each call in a ResultCall, which uses
 * rawType for the Unit check.
 */
package ru.pelraro.cloud.data.api.retrofit.customadapter

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class ResultCallAdapter(
    private val responseType: Type,
    private val rawType: Type
) : CallAdapter<Type, Call<Result<Type>>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<Type>): Call<Result<Type>> {
        return ResultCall(call, rawType)
    }
}
