/*
 * Accumulates doubles in a growable buffer seeded with an existing array, whose elements count as
 * already appended; build returns a copy trimmed to size.
 */
package kotlinx.serialization.internal

internal class DoubleArrayBuilder(bufferWithData: DoubleArray) :
    PrimitiveArrayBuilder<DoubleArray>() {

    private var buffer: DoubleArray = bufferWithData
    private var size: Int = buffer.size
    init { ensureCapacity(10) }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity)
            // Growth is at least double: a size-10 buffer needing 11 slots grows to 20.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
    }

    override fun getSize(): Int = size

    fun append(value: Double) {
        ensureCapacity()
        buffer[size++] = value
    }

    override fun build(): DoubleArray = buffer.copyOf(size)
}
