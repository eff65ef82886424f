/*
 * Converts Retrofit request and response bodies to and from binary API objects, using an encoder
 * or decoder that each body class supplies itself. On its first conversion, each converter takes
 * the body type's public static methods and picks the first one marked with RuntimeMarker. It
 * checks that the method has no parameters, calls it, and stores the result in the companion cache
 * under that type. Later conversions of the same type, from any converter instance, reuse the
 * cached object. A type that is not a plain class implementing the right marker interface fails at
 * conversion time, not when the converter is created.
 */
package ru.pelraro.cloud.net.cloudapi.retrofit.metad

import app.annotation.RuntimeMarker
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class BinaryConverterFactory<T : BinaryConverterFactory.BinaryRequest, V : BinaryConverterFactory.BinaryResponse> :
    Converter.Factory() {

    /**
     * Shared across all factory instances and all types; the maps are concurrent, but
     * concurrent first use of a type may build its decoder more than once.
     */
    companion object {
        // Encoders and decoders found through each type's static factory, cached per type
        private val encoders = ConcurrentHashMap<Type, RequestEncoder<*>>()

        private val decoders = ConcurrentHashMap<Type, ResponseDecoder<*>>()
    }

    /**
     * Returns a converter for every type without checking it, so Retrofit never asks any factory
     * added after this one about request bodies; a wrong type only throws once a value is
     * converted.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return RequestBodyConverter<BinaryRequest>(type)
    }

    /**
     * Like requestBodyConverter, this claims every response type, so a bad type surfaces as an
     * exception from convert.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return ResponseBodyConverter<BinaryResponse>(type)
    }

    /**
     * Marker for request bodies; RequestBodyConverter rejects any class that does not implement
     * it.
     */
    interface BinaryRequest

    interface BinaryResponse

    class ResponseBodyConverter<V : BinaryConverterFactory.BinaryResponse>(
        private val type: Type
    ) : Converter<ResponseBody, V> {

        override fun convert(value: ResponseBody): V? {
            if (decoders[type] == null) {
                // Only a plain Class passes; a parameterized type such as a generic list is
                // rejected here.
                val response = type as? Class<V>
                    ?: throw IllegalArgumentException("wrong type")
                if (BinaryResponse::class.java.isAssignableFrom(response)) {
                    // The decoder comes from the first static method marked with RuntimeMarker
                    val factory =
                        response.methods
                            .filter {
                                // `methods` lists only public methods, inherited ones included, so
                                // a Kotlin companion function is found only when @JvmStatic gives
                                // the outer class a static copy.
                                Modifier.isStatic(it.modifiers)
                            }
                            .firstOrNull { m ->
                                m.annotations.any { it is RuntimeMarker }
                            } ?: throw IllegalArgumentException(
                            "Class for binary api must contain static prameterless method factory"
                        )

                    // The parameter check runs after selection, so a marked method with parameters
                    // makes the conversion throw rather than being skipped in favour of another.
                    if (factory.parameterTypes.isNotEmpty()) {
                        throw IllegalStateException("factory must not contains parameters")
                    }

                    // Invoking with a null receiver works because the method is static; any return
                    // value that is not a ResponseDecoder throws.
                    val decoder = (factory(null) as? ResponseDecoder<*>)
                        ?: throw IllegalStateException("Class for binary api must contain static prameterless method factory with return type ${ResponseDecoder::class.java.name}")
                    decoders[type] = decoder
                } else {
                    throw IllegalArgumentException("class ${response.name} is not heir of ${BinaryResponse::class.java}")
                }
            }
            // Entries are never removed, so the decoder stored above, or by an earlier call, is
            // found here; the cast to V is unchecked.
            return (decoders[type] as ResponseDecoder<V>?)?.decode(value)
        }
    }

    /**
     * Mirror of ResponseBodyConverter for request bodies, checking against BinaryRequest and
     * caching in the encoders map.
     */
    class RequestBodyConverter<T>(
        private val type: Type
    ) : Converter<T, RequestBody> {

        override fun convert(value: T): RequestBody? {
            if (encoders[type] == null) {
                val request = type as? Class<T>
                    ?: throw IllegalArgumentException("wrong type")
                if (BinaryRequest::class.java.isAssignableFrom(request)) {
                    // The encoder comes from the first static method marked with RuntimeMarker
                    val factory =
                        request.methods
                            .filter {
                                Modifier.isStatic(it.modifiers)
                            }
                            .firstOrNull { m ->
                                m.annotations.any { it is RuntimeMarker }
                            } ?: throw IllegalArgumentException(
                            "Class for binary api must contain static prameterless method factory"
                        )
                    if (factory.parameterTypes.isNotEmpty()) {
                        throw IllegalStateException("factory must not contains parameters")
                    }
                    val encoder = (factory(null) as? RequestEncoder<*>)
                        ?: throw IllegalStateException("Class for binary api must contain static prameterless method factory with return type ${ResponseDecoder::class.java.name}")

                    encoders[type] = encoder
                } else {
                    throw IllegalArgumentException("class ${request.name} is not heir of ${BinaryRequest::class.java}")
                }

            }
            // The cached encoder is shared by every conversion of this type and may be called from
            // several threads.
            return (encoders[type] as RequestEncoder<T>?)?.encode(value)
        }

    }

    /**
     * Returned by a request class's static marked factory; one instance per type is cached and
     * reused for every conversion.
     */
    interface RequestEncoder<T> {
        fun encode(value: T): RequestBody
    }

    /**
     * Returned by a response class's static marked factory; like encoders, one instance per type
     * is cached and reused.
     */
    interface ResponseDecoder<T> {
        fun decode(response: ResponseBody): T
    }
}
