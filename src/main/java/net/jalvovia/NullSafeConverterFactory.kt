/*
 * Wraps another Retrofit converter factory so that a missing delegate converter does not end the
 * lookup. When the delegate has none, request conversion yields null. Response conversion instead
 * closes the body and yields null.
 */
package net.jalvovia

import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class NullSafeConverterFactory(private val factory: Converter.Factory) : Converter.Factory() {

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody> {
        // A wrapper is always returned, so Retrofit never consults factories registered after this
        // one.
        return NullSafeRequestConverter(factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit))
    }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        return NullSafeResponseConverter(factory.responseBodyConverter(type, annotations, retrofit))
    }

    inner class NullSafeRequestConverter<T>(private val converter: Converter<T, RequestBody>?) : Converter<T, RequestBody> {
        override fun convert(value: T): RequestBody? = converter?.convert(value)
    }

    inner class NullSafeResponseConverter<T>(private val converter: Converter<ResponseBody, T>?) : Converter<ResponseBody, T?> {
        /**
         * Closing the unread body releases its underlying resources.
         */
        override fun convert(value: ResponseBody): T? = if (converter != null) converter.convert(value) else { value.close(); null }
    }
}
