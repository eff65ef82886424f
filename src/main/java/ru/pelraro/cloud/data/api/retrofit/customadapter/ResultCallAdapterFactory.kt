/*
 * Claims only endpoints that return Call<Result<X>> and returns null for everything else, so other
 * factories handle those. It extracts X as the decode type and its raw class for
 * ResultCallAdapter. Instances come only from create(), because the constructor is private.
 */
package ru.pelraro.cloud.data.api.retrofit.customadapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ResultCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        val upperBound1 = getRawType(returnType)
        if (upperBound1 == Call::class.java) {
            // A bare Call has no type argument to decode, so it is declined.
            if (returnType !is ParameterizedType) {
                return null
            }
        } else {
            return null
        }

        // Only Call<Result<T>> return types are handled here
        val upperBound = getParameterUpperBound(0, returnType)
        // For example, Call<Result<User>> passes, while Call<User> returns null.
        if (upperBound !is ParameterizedType || upperBound.rawType != Result::class.java) {
            return null
        }

        // For Result<List<User>>, r is List<User> and its raw type is List.
        val r = getParameterUpperBound(0, upperBound)
        return ResultCallAdapter(r, getRawType(r))
    }

    companion object {
        fun create(): ResultCallAdapterFactory = ResultCallAdapterFactory()
    }
}
