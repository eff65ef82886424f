/*
 * Decides, for each Retrofit service method, whether a subclass adapter should handle the method's
 * return type. A subclass adapter is used only when the raw type is Call and checkType accepts the
 * Call's first type argument. The body type inside that argument is then passed to
 * createSuccessAdapter.
 */
package ru.pelraro.authorizationsdk.data.client.calladapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

import ru.pelraro.util.log.InternalLogger

abstract class BaseNetworkResponseAdapterFactory<T>(
    private val checkType: (Type) -> Boolean,
    private val logger: InternalLogger
) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next registered call adapter factory.
        if (Call::class.java != getRawType(returnType)) {
            return null
        }

        if (returnType !is ParameterizedType) {
            error("return type must be parameterized as Call<NetworkResponse<<Foo>> or Call<NetResponse<out Foo>>")
        }

        val responseType = getParameterUpperBound(0, returnType)
        val rawResponseType = getRawType(responseType)

        // A true result from checkType means the type is declined, so subclasses pass a predicate
        // that flags the types they do not handle.
        if (checkType(rawResponseType)) {
            return null
        }

        if (responseType !is ParameterizedType) {
            error("Response must be parameterized as NetworkResponse<Foo> or NetworkResponse<out Foo>")
        }

        // For Call<ApiResult<Foo>>, this yields Foo, which becomes the adapter's response type.
        val successBodyType = getParameterUpperBound(0, responseType)

        return createSuccessAdapter(logger, successBodyType)
    }

    abstract fun createSuccessAdapter(logger: InternalLogger, successBodyType: Type): CallAdapter<*, *>
}
