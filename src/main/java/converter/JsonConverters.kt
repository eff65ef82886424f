/*
 * Wraps this string format in a codec and a converter factory that uses contentType.
 */
package converter

import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import retrofit2.Converter

fun StringFormat.asConverterFactory(contentType: MediaType): Converter.Factory =
    SerializerConverterFactory(contentType, BodyCodec.StringFormatCodec(this))
