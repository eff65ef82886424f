/*
 * Retrofit converter that turns a value into a RequestBody by delegating to a BodyCodec with a
 * fixed content type and serialization strategy.
 */
package converter

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

internal class RequestConverter<T>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val serializer: BodyCodec,
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        return serializer.encodeBody(contentType, saver, value);
    }
}
