/*
 * Two buffer size choices, each holding one Int size.
 */
package app.buffer

internal sealed interface BufferSpec {

    class FixedBufferSize(val bufferSize: Int) : BufferSpec

    class DefaultBufferSize(val bufferSize: Int) : BufferSpec

}
