/*
 * Plugs DoubleArray-specific hooks into the generic primitive-array serializer: an empty array, a
 * builder seeded from an existing array, element-by-element decoding, and encoding of elements by
 * index.
 */
package kotlinx.serialization.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

internal object DoubleArraySerializer : PrimitiveArraySerializer<Double, DoubleArray, DoubleArrayBuilder>(Double.serializer()),
    KSerializer<DoubleArray> {
    override fun empty(): DoubleArray = DoubleArray(0)

    override fun DoubleArray.builder(): DoubleArrayBuilder = DoubleArrayBuilder(this)

    override fun appendFrom(decoder: CompositeDecoder, index: Int, builder: DoubleArrayBuilder, checkIndex: Boolean) {
        // Elements are appended in arrival order; index only selects which element to decode, and
        // checkIndex is not used.
        builder.append(decoder.decodeDoubleElement(descriptor, index))
    }

    override fun DoubleArray.collectionSize(): Int = size

    override fun writeContent(encoder: CompositeEncoder, content: DoubleArray, size: Int) {
        repeat(size) { i ->
            encoder.encodeDoubleElement(descriptor, i, content[i])
        }
    }
}
