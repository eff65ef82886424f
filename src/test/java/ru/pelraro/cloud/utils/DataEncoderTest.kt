package ru.pelraro.cloud.utils

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import org.junit.Assert.assertArrayEquals
import org.junit.Test

/** The metadata protocol's varint writer (DataEncoder): 7 bits a byte, low group first, high bit set while more follow. */
class DataEncoderTest {
    private fun bytes(write: DataEncoder.() -> Unit) = ByteArrayOutputStream().also { DataEncoder(it).write() }.toByteArray()

    /** A 64-bit value whose low 39 bits are zero (here 2^39, a 512 GiB size or such an id) is written in full, not cut to 0. */
    @Test
    fun valueWithLow39BitsZeroIsWrittenInFull() {
        val expected = byteArrayOf(0x80.toByte(), 0x80.toByte(), 0x80.toByte(), 0x80.toByte(), 0x80.toByte(), 0x10)
        assertArrayEquals(expected, bytes { writeUInteger64(UInteger64(1L shl 39)) })
        assertArrayEquals(expected, bytes { writeU64(BigInteger.ONE.shiftLeft(39)) })
    }
}
