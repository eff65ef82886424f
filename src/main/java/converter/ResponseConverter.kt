/*
 * Retrofit converter that decodes a ResponseBody into a non-null T through a BodyCodec and a fixed
 * deserialization strategy.
 */
package converter

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

internal class ResponseConverter<T : Any>(
    private val loader: DeserializationStrategy<T>,
    private val serializer: BodyCodec,
) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T {
        return serializer.decodeBody(loader, value)
    }
}
