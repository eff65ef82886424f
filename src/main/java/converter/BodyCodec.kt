/*
 * Adapts a kotlinx.serialization format to OkHttp bodies for Retrofit converters. Each subclass
 * supplies the format and uses it to decode a ResponseBody into a value or encode a value into a
 * RequestBody. serializerFor looks up a serializer for a reflected Java type in that format's
 * serializers module. StringFormatCodec is the only variant and works through whole strings.
 */
package converter

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialFormat
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import java.lang.reflect.Type

internal sealed class BodyCodec {

    fun serializerFor(type: Type): KSerializer<Any> {
        return format.serializersModule.serializer(type)
    }

    abstract fun <T : Any> decodeBody(
        loader: DeserializationStrategy<T>,
        body: ResponseBody
    ): T

    protected abstract val format: SerialFormat

    abstract fun <T> encodeBody(
        contentType: MediaType,
        saver: SerializationStrategy<T>,
        value: T,
    ): RequestBody

    class StringFormatCodec(
        override val format: StringFormat,
    ) : BodyCodec() {
        override fun <T : Any> decodeBody(
            loader: DeserializationStrategy<T>,
            body: ResponseBody
        ): T {
            // body.string() reads the entire response into memory and consumes it, so a body can
            // be decoded only once.
            return format.decodeFromString(loader, body.string())
        }

        override fun <T> encodeBody(
            contentType: MediaType,
            saver: SerializationStrategy<T>,
            value: T
        ): RequestBody {
            return RequestBody.create(contentType, format.encodeToString(saver, value))
        }

    }
}
