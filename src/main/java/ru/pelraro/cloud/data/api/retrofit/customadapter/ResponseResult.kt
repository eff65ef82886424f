/*
 * Turns a Retrofit Response into a Kotlin Result, capturing every failure instead of throwing it.
 */
package ru.pelraro.cloud.data.api.retrofit.customadapter

import java.lang.reflect.Type
import retrofit2.HttpException
import retrofit2.Response

/**
 * A 2xx response with a null body succeeds only when type is Unit. Any other null body, and any
 * non-2xx response, ends up as Result.failure.
 */
fun <T> Response<T>.toResult(type: Type): Result<T> = try {
    if (isSuccessful) {
        body()
            ?.let { Result.success(it) }
            ?: if (type == Unit::class.java) {
                @Suppress("UNCHECKED_CAST")
                (Result.success(Unit) as Result<T>)
            } else {
                throw UnknownError("Response body was null")
            }
    } else {
        throw HttpException(this)
    }
} catch (t: Throwable) {
    Result.failure(t)
}
