package converter

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Retrofit converter factory over [BodyCodec]: resolves the serializer for each body type and hands
 * it to [RequestConverter] / [ResponseConverter] (built by [asConverterFactory]).
 */
internal class SerializerConverterFactory(
    private val contentType: MediaType,
    private val serializer: BodyCodec,
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> =
        ResponseConverter(serializer.serializerFor(type), serializer)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> =
        RequestConverter(contentType, serializer.serializerFor(type), serializer)
}
