package ru.pelraro.cloud.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Jobs 4, 6 and 8: the file sizes the lists and upload / download screens show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileSizeFormatterTest {

    /** A value past 900 moves up a unit; precision bit 1 cuts decimals (one below 10, none from 10), bit 2 gives the bytes the shown value stands for. */
    @Test
    fun unitStepsPast900AndPrecisionFlagsCutDecimals() {
        val res = RuntimeEnvironment.getApplication().resources
        fun shown(size: Long, precision: Int) = FileSizeFormatter.formatSize(res, size, precision).let { listOf(it.value, it.accurateSize) }

        assertEquals(listOf("900", 0L), shown(900, 0))
        assertEquals(listOf("0.93", 952L), shown(950, 2))
        assertEquals(listOf("1.50", 0L), shown(1_572_864, 0))
        assertEquals(listOf("1.5", 1_572_864L), shown(1_600_000, 3))
        assertEquals(listOf("15", 15_728_640L), shown(15_800_000, 3))
    }
}
